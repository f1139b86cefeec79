/*
 * Checks FUNToSmeupTable on the F(EXB;CLI;LIST) reply and the table API on what it reads: four
 * columns, three rows and the reply's sections. It then covers column lookups, ordering,
 * aggregates and adding rows. Most tests wrap the table in SmeupTableWrapper, and several check
 * that calls through the wrapper reach the wrapped table.
 */
package it.zenviro.transformer.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.zenviro.Replies;
import it.zenviro.loocup.connector.SmeUpException;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class FUNToSmeupTableTest {

    private static final String FUN = "F(EXB;CLI;LIST)";

    private static SmeupTable table() {
        return new FUNToSmeupTable(Replies.connection()).transform(FUN);
    }

    /**
     * One code per row, in row order; a row with no COD cell would throw a NullPointerException.
     */
    private static List<String> codes(List<Map<String, SmeupObject>> rows) {
        return rows.stream().map(r -> r.get("COD").getCodice()).collect(Collectors.toList());
    }

    @Test
    public void readsColumnsRowsAndTheReplySections() {
        SmeupTable table = table();

        assertEquals(Arrays.asList("COD", "IMP", "DAT", "NOT"), table.getColumnNames());
        assertEquals("Importo", table.getColumn(1).getText());
        // A column's canonical form holds only type and parameter, unlike a cell's three parts.
        assertEquals("NR;", table.getColumnByName("IMP").getCanonicalForm());
        assertEquals(3, table.getRowCount());
        SmeupObject cod = table.getRows().get(0).get("COD");
        assertEquals("CN;CLI;C01", cod.getCanonicalForm());
        // A blank cell gives an empty code, not null.
        assertEquals("", table.getRows().get(1).get("NOT").getCodice());
        assertEquals("Clienti", table.getService().getAttributes().get("Titolo"));
        assertEquals("CTX", table.getSetup().getContext());
        assertEquals("MARIO", table.getVariables().getValue("USER"));
        assertEquals("OPEN", table.getUIPopup().getSmeupTreeNode().getChildren().get(0).getUserObject().getCodice());
        assertEquals("Letti", table.getMessages().get(0).getMessage());
        assertEquals(FUN, table.getFun());
        // Debug info keeps the raw reply, where a row's fields are joined by bars and C03's IMP is
        // left blank.
        assertTrue(table.getDebugInfo().contains("<Riga Fld=\"C03||20270101|c\"/>"));
    }

    @Test
    public void columnLookups() {
        SmeupTable table = new SmeupTableWrapper(table());

        assertEquals(4, table.getColumnCount());
        assertEquals("DAT", table.getColumnName(2));
        // Unknown names give -1 or null rather than throwing, and the last and first columns have
        // no next and no previous column.
        assertEquals(-1, table.getColumnIndex("XXX"));
        assertEquals("IMP", table.getNextColumn("COD").getCode());
        assertNull(table.getNextColumn("NOT"));
        assertNull(table.getNextColumn("XXX"));
        assertEquals("DAT", table.getPrevColumn("NOT").getCode());
        assertNull(table.getPrevColumn("COD"));
        // The reply hides one of the four columns.
        assertEquals(3, table.getVisibleColumns().size());
        // Cells stay as read: C03's blank IMP is an empty code.
        assertEquals(Arrays.asList("9", "10", ""), table.getColumnValuesByIndex(1).stream().map(SmeupObject::getCodice).collect(Collectors.toList()));
    }

    @Test
    public void ordersNumbersByValueAndOtherCellsByCode() {
        SmeupTable wrapped = table();
        SmeupTable table = new SmeupTableWrapper(wrapped);

        // IMP values 9, 10 and blank sort as numbers with the blank first, giving C03, C01, C02;
        // compared as text, 10 would come before 9.
        assertEquals(Arrays.asList("C03", "C01", "C02"), codes(table.getRowsOrderedBy("IMP")));
        // A true flag sorts descending, so C03, with the latest date, comes first.
        assertEquals(Arrays.asList("C03", "C01", "C02"), codes(table.getRowsOrderedBy(new String[] {"DAT"}, new boolean[] {true})));
        // Ordering returns a new list, and the table's own rows stay as read.
        assertEquals(Arrays.asList("C01", "C02", "C03"), codes(table.getRows()));
        // C01's IMP becomes 10, tying C02.
        table.getRows().get(0).get("IMP").setCodice("10");
        // Both keys descend: IMP puts blank C03 last, then COD puts C02 before C01 within the tie.
        table.sortBy(new String[] {"IMP", "COD"}, new boolean[] {true, true});
        // Sorting through the wrapper reorders the wrapped table itself.
        assertEquals(Arrays.asList("C02", "C01", "C03"), codes(wrapped.getRows()));
    }

    @Test
    public void aggregatesSkipBlankCells() {
        SmeupTable table = new SmeupTableWrapper(table());

        // 9 + 10 = 19 with C03's blank skipped; the sum keeps type NR and an empty parameter.
        assertEquals("NR;;19", table.sum("IMP").getCanonicalForm());
        // 19 / 2 = 9.5, because the blank cell is left out of the divisor.
        assertEquals("9.5", table.avg("IMP").getCodice());
        assertEquals("2", table.count("IMP").getCodice());
        // C02's NOT is blank, so only two notes count.
        assertEquals("2", table.count("NOT").getCodice());
        // A table with no rows averages to an empty code instead of dividing by zero.
        assertEquals("", new SmeupTableImpl().avg("IMP").getCodice());
    }

    @Test
    public void addsRowsOfTheColumnsClasses() {
        SmeupTableImpl wrapped = (SmeupTableImpl) table();
        SmeupTable table = new SmeupTableWrapper(wrapped);

        // newEmptyRow builds a row without adding it.
        Map<String, SmeupObject> empty = table.newEmptyRow();
        assertEquals(3, table.getRowCount());
        // Each cell of the new row takes its column's type.
        assertEquals("D8;;", empty.get("DAT").getCanonicalForm());
        table.addEmptyRow();
        // Cells missing from the map get an empty code of their column's type, as IMP shows below.
        Map<String, SmeupObject> added = table.addNewRow(Collections.singletonMap(table.getColumnByName("COD"), "C09"));
        assertEquals("CN;CLI;C09", added.get("COD").getCanonicalForm());
        assertEquals("NR;;", added.get("IMP").getCanonicalForm());
        // 3 rows read, plus the empty row, plus C09: the wrapper adds to the wrapped table.
        assertEquals(5, wrapped.getRowCount());
        assertEquals(Arrays.asList("C01", "C02", "C03", "", "C09"), table.getColumnValues("COD").stream().map(SmeupObject::getCodice).collect(Collectors.toList()));

        assertNull(table.getSelection());
        wrapped.setSelection(added);
        // The wrapper returns the very map that was set on the wrapped table.
        assertSame(added, table.getSelection());
    }

    @Test(expected = SmeUpException.class)
    public void aFunWithNoReplyRethrowsTheConnectorsException() {
        // There is no reply file for this FUN, so the connector's SmeUpException passes through
        // unwrapped, unlike the tree transformer's ConversionException.
        new FUNToSmeupTable(Replies.connection()).transform("F(EXB;CLI;NONE)");
    }
}
