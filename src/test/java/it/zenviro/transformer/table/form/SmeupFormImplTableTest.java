/*
 * Checks SmeupFormImplTable and its InputFieldSmeupTableImpl fields on a table built by hand from
 * COLUMNS with two empty rows. It covers one field per column, the field kind that each column's
 * Ogg, IO and Lun give, value conversions, and how field writes reach the table. Forms bind to row
 * 0 or row 1, and several tests check that writes land only on the bound row.
 */
package it.zenviro.transformer.table.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.zenviro.transformer.smeupobj.SmeupClass;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.input.InputField;
import it.zenviro.transformer.smeupobj.input.InputFieldSmeupTableImpl;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.SmeupTableImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;

public class SmeupFormImplTableTest {

    /**
     * Each column is chosen to produce one field kind, or a mode such as O or H.
     */
    private static final String[][] COLUMNS = {
        // code, Ogg, IO, Lun
        {"DAT", "D8", "B", "8"}, {"IMP", "NR", "B", "15,2"}, {"ORA", "I1", "B", "6"},
        {"FLG", "V2SI/NO", "C", "1"}, {"STA", "", "C", "1"}, {"TIP", "", "R", "1"},
        {"DOC", "J1PATHFILE", "B", "300"}, {"COL", "J1COL", "B", "10"}, {"PWD", "J1PWD", "B", "10"},
        {"NOT", "", "B", "500"}, {"CLI", "CNCLI", "B", "10"}, {"COD", "CNCLI", "O", "10"},
        {"DES", "", "B", "30"}, {"KEY", "", "H", "10"},
    };

    private static SmeupTableImpl table() {
        SmeupTableImpl table = new SmeupTableImpl();
        for (String[] c : COLUMNS) {
            Column column = new Column();
            column.setCode(c[0]);
            column.setText("Text " + c[0]);
            column.setOgg(c[1]);
            column.setIO(c[2]);
            column.setLun(c[3]);
            // Columns go into the map in COLUMNS order; the field list keeps that order, which
            // assertKind relies on.
            table.getColumnsMap().put(c[0], column);
        }
        table.addEmptyRow();
        // Two empty rows, so a write through a form on row 1 can be checked against row 0.
        table.addEmptyRow();
        return table;
    }

    private static InputFieldSmeupTableImpl field(SmeupForm form, String name) {
        // The cast assumes the form builds InputFieldSmeupTableImpl fields; any other kind throws
        // ClassCastException.
        return (InputFieldSmeupTableImpl) form.getInputFieldByName(name);
    }

    @Test
    public void aFieldPerColumnWithLookupsModesAndDebugInfo() {
        SmeupTableImpl table = table();
        table.setDebugInfo("<Reply/>");
        SmeupFormImplTable form = new SmeupFormImplTable(table, 1);

        assertEquals(COLUMNS.length, form.getInputFieldList().size());
        assertEquals("Text CLI", form.getInputFieldByName("CLI").getTesto());
        assertNull(form.getInputFieldByName("XXX"));
        // Only KEY, with IO H, is left out of the visible fields.
        assertEquals(COLUMNS.length - 1, form.getVisibleInputFields().size());
        assertTrue(field(form, "KEY").isHidden());
        // No commands gives an empty list, not null.
        assertTrue(form.getCommands().isEmpty());
        assertTrue(form.isInUpdateMode());
        form.setInInsertMode(true);
        // Update mode is the opposite of insert mode.
        assertFalse(form.isInUpdateMode());
        // With no debug info of its own, the form shows the table's; setting its own leaves the
        // table's unchanged.
        assertEquals("<Reply/>", form.getDebugInfo());
        form.setDebugInfo("own");
        assertEquals("own", form.getDebugInfo());
        assertEquals("<Reply/>", table.getDebugInfo());
    }

    @Test
    public void fieldKindsFollowTheColumns() {
        SmeupFormImplTable form = new SmeupFormImplTable(table(), 0);

        assertKind(form, InputField::isDate, "DAT");
        assertKind(form, InputField::isNumber, "IMP");
        assertKind(form, InputField::isTime, "ORA");
        assertKind(form, InputField::isCheckbox, "FLG");
        assertKind(form, InputField::isCombo, "STA");
        assertKind(form, InputField::isRadio, "TIP");
        assertKind(form, InputField::isFile, "DOC");
        assertKind(form, InputField::isColor, "COL");
        assertKind(form, InputField::isPassword, "PWD");
        // NOT and DES differ only in length, 500 against 30, so the length makes NOT a memo.
        assertKind(form, InputField::isMemo, "NOT");
        // CLI, with a CN object, is both a search field and a text field.
        assertKind(form, InputField::isSearch, "CLI");
        assertKind(form, InputField::isTextField, "CLI", "COD", "DES");
        // COD's IO O makes the field disabled, yet it is still a text field.
        assertTrue(field(form, "COD").isDisabled());
        // The part of Lun before the comma is the length: 15,2 gives 15.
        assertEquals("15", field(form, "IMP").getLength());
    }

    private static void assertKind(SmeupForm form, Predicate<InputField> kind, String... names) {
        // The kind must match exactly these fields, in column order.
        assertEquals(Arrays.asList(names), form.getInputFieldList().stream().filter(kind).map(InputField::getName).collect(Collectors.toList()));
    }

    @Test
    public void setValueKeepsTheOldValueAndTheModifiedFlag() {
        SmeupTableImpl table = table();
        InputFieldSmeupTableImpl cli = field(new SmeupFormImplTable(table, 1), "CLI");

        // A new row's cell gives an empty old value.
        assertEquals("", cli.getOldValue());
        cli.setValue("");
        // Writing the value already there does not mark a change.
        assertFalse(cli.isModified());
        cli.setValue("A");
        cli.setValue("B");
        assertTrue(cli.isModified());
        // After A then B, the old value is A, the value before the last change.
        assertEquals("A", cli.getOldValue());
        cli.setValue(null);
        // Null writes an empty code to the form's row 1, and row 0 is untouched.
        assertEquals("", table.getRows().get(1).get("CLI").getCodice());
        assertEquals("", table.getRows().get(0).get("CLI").getCodice());

        cli.setSmeupObject(new SmeupObject("XX", "YY", "C05"));
        // Only the code is taken: the field keeps its own CN;CLI class rather than XX;YY.
        assertEquals("CN;CLI;C05", cli.getCanonicalForm());
        cli.setSmeupObject(null);
        // Null clears the code and keeps the class.
        assertEquals("CN;CLI;", cli.getCanonicalForm());
        assertEquals(new SmeupClass("CN", "CLI"), cli.getSmeupObject().getSmeupClass());
    }

    @Test
    public void dateTimeAndBooleanConversions() throws Exception {
        SmeupFormImplTable form = new SmeupFormImplTable(table(), 0);
        InputFieldSmeupTableImpl dat = field(form, "DAT");
        InputFieldSmeupTableImpl ora = field(form, "ORA");
        InputFieldSmeupTableImpl flg = field(form, "FLG");
        Date date = new SimpleDateFormat("yyyyMMdd").parse("20261215");

        dat.setFieldAsDate(date);
        // Dates are written as year, month and day digits.
        assertEquals("20261215", dat.getValue());
        assertEquals(date, dat.getFieldAsDate());
        assertEquals(date, dat.asDate());
        dat.setFieldAsDate(null);
        // A null date writes eight zeros, which read back as null.
        assertEquals("00000000", dat.getValue());
        assertNull(dat.getFieldAsDate());
        ora.setFieldAsTime(new SimpleDateFormat("HHmmss").parse("143005"));
        // Times are written as hour, minute and second digits.
        assertEquals("143005", ora.getValue());
        assertEquals(new SimpleDateFormat("HHmmss").parse("143005"), ora.getFieldAsTime());
        flg.setFieldAsBoolean(true);
        assertTrue(flg.getFieldAsBoolean());
        flg.setFieldAsBoolean(false);
        // False writes an empty code.
        assertEquals("", flg.getValue());
    }

    @Test
    public void multiCodeListReadsAndWritesTheFieldsOwnRow() {
        SmeupTableImpl table = table();
        InputFieldSmeupTableImpl cli = field(new SmeupFormImplTable(table, 1), "CLI");

        cli.setSmeupObjectList(Arrays.asList(new SmeupObject("CN", "CLI", "A"), new SmeupObject("CN", "CLI", "B")));

        // The list is joined with commas into row 1's code, and row 0 stays empty.
        assertEquals("A,B", table.getRows().get(1).get("CLI").getCodice());
        assertEquals("", table.getRows().get(0).get("CLI").getCodice());
        // Reading splits the code again, and each part gets the field's class.
        assertEquals(Arrays.asList("CN;CLI;A", "CN;CLI;B"), cli.getSmeupObjectList().stream().map(SmeupObject::getCanonicalForm).collect(Collectors.toList()));
    }
}
