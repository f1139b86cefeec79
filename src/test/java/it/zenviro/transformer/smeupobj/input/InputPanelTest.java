/*
 * Runs each input-panel transformer (init, setup, update and check) against reply files and checks
 * what lands on the form and on the response. Init, setup and update build their own form from a
 * FUN. Check instead writes the reply onto a form that the caller passes, which newForm builds
 * from an empty row of another reply's table. The last test feeds XMLToInputPanelUpdate inline XML
 * to see which Line elements it refuses.
 */
package it.zenviro.transformer.smeupobj.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.zenviro.Replies;
import it.zenviro.loocup.connector.reader.SmeupEventReader;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.table.FUNToSmeupTable;
import it.zenviro.transformer.table.SmeupTable;
import it.zenviro.transformer.table.form.InputPanelResponse;
import it.zenviro.transformer.table.form.SmeupForm;
import it.zenviro.transformer.table.form.SmeupFormImplTable;

import java.io.StringReader;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

public class InputPanelTest {

    @Test
    public void initGivesTheDefaultValues() {
        InputPanelResponse response = new FUNToInputPanelInit(Replies.connection()).transform("F(INP;CLI;INIT)");

        assertEquals("1", response.getForm().getInputFieldByName("QTA").getValue());
        assertEquals("C01", response.getForm().getInputFieldByName("cod").getValue());
        // The debug info carries the reply text, so an element name from the reply shows up in it.
        assertTrue(response.getDebugInfo().contains("DefaultValue"));
    }

    @Test
    public void setupGivesFieldsCombosActionsConfigAndCommands() {
        InputPanelResponse response = new FUNToInputPanelSetup(Replies.connection()).transform("F(INP;CLI;SETUP)");
        SmeupForm form = response.getForm();

        InputField cod = form.getInputFieldByName("COD");
        // IO, Obb and grid Y are read per field from the setup reply.
        assertEquals("B", cod.getIO());
        assertEquals("1", cod.getObb());
        assertEquals(2, cod.getGridPosY());
        InputField sta = form.getInputFieldByName("STA");
        assertEquals("C", sta.getIO());
        // Combo values keep the reply's order; only their texts are compared here.
        assertEquals(Arrays.asList("Attivo", "Sospeso"), sta.getComboValues().stream().map(SmeupObject::getTesto).collect(Collectors.toList()));
        // CAT's combo is given as a FUN to run, not as listed values.
        assertEquals("F(TAB;CAT;LIST)", form.getInputFieldByName("CAT").getComboFun());
        // These four form flags come from the setup reply's configuration.
        assertTrue(form.insertEnabled());
        assertFalse(form.deleteEnabled());
        assertTrue(form.getInitRow());
        assertFalse(form.isAlwaysUpdate());
        assertEquals("SAVE", form.getCommands().get(0).getCodice());
        assertTrue(response.getDebugInfo().contains("<Combo>"));
    }

    @Test
    public void updateGivesLineValuesMessagesCommandsAndVariables() {
        InputPanelResponse response = new FUNToInputPanelUpdate(Replies.connection()).transform("F(INP;CLI;UPD)");

        assertTrue(response.isUpdate());
        InputField cod = response.getForm().getInputFieldByName("COD");
        assertEquals("C02", cod.getValue());
        assertEquals("Codice cambiato", cod.getMessage().getMessage());
        // A field that has no message in the reply gives null, not an empty message.
        assertNull(response.getForm().getInputFieldByName("QTA").getMessage());
        assertEquals("Salvato", response.getMessages().get(0).getMessage());
        assertEquals("NEXT", response.getForm().getCommands().get(0).getCodice());
        assertEquals("MARIO", response.getVariables().getValue("USER"));
        // toString lists the variables as a map.
        assertTrue(response.toString().contains("variables={USER=MARIO}"));
        assertTrue(response.getDebugInfo().contains("<Line"));
    }

    /**
     * The caller's form: a new row of the panel's table.
     */
    private static SmeupFormImplTable newForm() {
        // The NEW reply supplies the columns; row 0 exists only after addEmptyRow, and the form
        // binds to that index.
        SmeupTable table = new FUNToSmeupTable(Replies.connection()).transform("F(INP;CLI;NEW)");
        table.addEmptyRow();
        return new SmeupFormImplTable(table, 0);
    }

    @Test
    public void checkLandsRowSetupAndLineOnTheCallersForm() {
        SmeupFormImplTable form = newForm();

        InputPanelResponse response = new FUNToInputPanelCheck(Replies.connection()).transform("F(INP;CLI;CHK)", form);

        // Check writes onto the form it is given and returns that same instance.
        assertTrue(form == response.getForm());
        assertFalse(response.isUpdate());
        assertEquals("C01", form.getInputFieldByName("COD").getValue());
        assertEquals("B", form.getInputFieldByName("COD").getIO());
        assertEquals("1", form.getInputFieldByName("COD").getObb());
        assertEquals("A", form.getInputFieldByName("STA").getValue());
        // Check also brings the setup's combo values onto the caller's fields.
        assertEquals(2, form.getInputFieldByName("STA").getComboValues().size());
        assertEquals("5", form.getInputFieldByName("QTA").getValue());
        assertEquals("Quantita corretta", form.getInputFieldByName("QTA").getMessage().getMessage());
        // These flags are the reverse of the setup test's, so they come from the check reply and
        // not from defaults.
        assertTrue(form.deleteEnabled());
        assertFalse(form.insertEnabled());
        assertTrue(form.getInitRow());
        assertEquals("SAVE", form.getCommands().get(0).getCodice());
        assertEquals("Controllato", response.getMessages().get(0).getMessage());
    }

    @Test
    public void checkWithNoRowGivesEmptyFields() {
        SmeupFormImplTable form = newForm();
        // A value set beforehand, so the test can see check clearing it.
        form.getInputFieldByName("COD").setValue("C07");

        // The NEW reply has no row, so every field is cleared.
        new FUNToInputPanelCheck(Replies.connection()).transform("F(INP;CLI;NEW)", form);

        assertEquals("", form.getInputFieldByName("COD").getValue());
        // Clearing empties the code but keeps the field's NR type.
        assertEquals("NR;;", form.getInputFieldByName("QTA").getSmeupObject().getCanonicalForm());
    }

    @Test
    public void updateRefusesALineOtherThanZeroOrAnUnknownUpd() throws Exception {
        // Id 1 and the unknown Upd value Maybe must each be refused.
        for (String line : new String[] {"<Line Id=\"1\" Upd=\"Yes\"/>", "<Line Id=\"0\" Upd=\"Maybe\"/>"}) {
            // fail throws an AssertionError, which the catch below does not take, so a line that
            // is accepted fails the test.
            try {
                XMLToInputPanelUpdate.toInputPanelResponse(new SmeupEventReader(new StringReader("<Reply>" + line + "</Reply>")));
                fail(line);
            } catch (IllegalStateException e) {
                // expected
            }
        }
        // Refresh is an accepted Upd value and marks an update, and a bare Line with no Reply
        // wrapper is read too.
        assertTrue(XMLToInputPanelUpdate.toInputPanelResponse(new SmeupEventReader(new StringReader("<Line Id=\"0\" Upd=\"Refresh\"/>"))).isUpdate());
    }
}
