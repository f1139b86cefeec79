/*
 * Checks XMLTableToList.extractUnique on an inline reply that has a service, a two-column grid and
 * zero, one or two rows. The expected results are null for none, the transformed row for one and
 * NotUniqueObjectException for more. The caller's transformer reads the table as it is built, so
 * the grid and service must be on it before any row is transformed.
 */
package it.zenviro.transformer.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import it.zenviro.transformer.NotUniqueObjectException;

import java.io.StringReader;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.StartElement;

import org.junit.Test;

public class XMLTableToListTest {

    private static XMLEventReader reader(String rows) throws Exception {
        return XMLInputFactory.newInstance().createXMLEventReader(new StringReader(
                "<Reply><Service Titolo=\"T\"/><Griglia><Colonna Cod=\"COD\" Ogg=\"CNCLI\"/><Colonna Cod=\"IMP\" Ogg=\"NR\"/></Griglia><Righe>"
                + rows + "</Righe></Reply>"));
    }

    /**
     * A caller's transformer: the row's code followed by the table's column count.
     */
    private static TableTransformer<StartElement, String> transformer() {
        return new TableTransformer<StartElement, String>() {
            @Override
            public String transform(StartElement startElement) {
                // toRow splits Fld at the bars in grid column order, so C01|1 gives COD C01 and
                // IMP 1; with 2 columns the result is C01/2.
                return SmeupTableUtils.toRow(getSmeupTable().getService(), getSmeupTable().getColumns(), startElement).get("COD").getCodice()
                        + "/" + getSmeupTable().getColumnCount();
            }
        };
    }

    @Test
    public void extractUniqueGivesNullTheRowOrNotUniqueObjectException() throws Exception {
        TableTransformer<StartElement, String> transformer = transformer();
        // No rows gives null, yet the service ahead of the rows was still read onto the
        // transformer's table.
        assertNull(XMLTableToList.extractUnique(transformer, reader("")));
        assertEquals("T", transformer.getSmeupTable().getService().getAttributes().get("Titolo"));
        // A new transformer is used for each read.
        assertEquals("C01/2", XMLTableToList.extractUnique(transformer(), reader("<Riga Fld=\"C01|1\"/>")));
        try {
            XMLTableToList.extractUnique(transformer(), reader("<Riga Fld=\"C01|1\"/><Riga Fld=\"C02|2\"/>"));
            fail();
        } catch (NotUniqueObjectException e) {
            // expected
        }
    }
}
