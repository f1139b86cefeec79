/*
 * Reads a table's columns from the reply's events and turns one row element into a map from column
 * code to SmeupObject. extractColumns peeks before consuming, so the first row element is left for
 * whoever reads rows next. toRow pairs each column, in iteration order, with the value at the same
 * position of the row's Fld attribute.
 */
package it.zenviro.transformer.table;

import it.zenviro.transformer.Service;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class SmeupTableUtils {

    private static final String COLUMN_TAG_NAME = "Colonna";
    private static final String FIELDS_ATTRIBUTE_NAME = "Fld";

    /**
     * The columns up to the first row, keyed by code in document order.
     */
    public static Map<String, Column> extractColumns(final XMLEventReader reader) throws XMLStreamException {
        return extractColumns(reader, XMLTableToList.ROW_TAG_NAME);
    }

    /**
     * The columns keyed by code in document order; reading stops, without reading it, at the first
     * start of stopTagName.
     */
    public static Map<String, Column> extractColumns(final XMLEventReader reader, final String stopTagName) throws XMLStreamException {
        final Map<String, Column> columns = new LinkedHashMap<>();
        while (reader.hasNext()) {
            final XMLEvent event = reader.peek();
            if (event.isStartElement() && stopTagName.equals(event.asStartElement().getName().getLocalPart())) {
                break;
            }
            // Consumes every event before the stop tag, whether it is a column or not, so those
            // events are lost to later readers.
            reader.nextEvent();
            if (event.isStartElement() && COLUMN_TAG_NAME.equals(event.asStartElement().getName().getLocalPart())) {
                final Column column = XMLColumnTransformer.transform(event.asStartElement());
                // A repeated code replaces the earlier column but keeps its first position in the
                // map.
                columns.put(column.getCode(), column);
            }
        }
        return columns;
    }

    /**
     * The row of a Riga or Oggetto element keyed by column code: the values of Fld, split on "|"
     * in column order, each an object of its column's class (a missing value: empty code).
     */
    public static Map<String, SmeupObject> toRow(final Service service, final Collection<Column> columns, final StartElement startElement) {
        final Attribute fields = startElement.getAttributeByName(new QName(FIELDS_ATTRIBUTE_NAME));
        // Limit -1 keeps trailing empty values, so a|| gives three values: a, empty and empty.
        // With no Fld attribute, every column gets an empty code.
        final String[] values = null == fields ? new String[0] : fields.getValue().split("\\|", -1);
        final Map<String, SmeupObject> row = new LinkedHashMap<>();
        int i = 0;
        for (final Column column : columns) {
            // Values beyond the last column are ignored. With Ogg CNCLI and value ACME, the string
            // CN;CLI;ACME makes type CN, parameter CLI and code ACME, and any ; in the value stays
            // in the code.
            row.put(column.getCode(), new SmeupObject(column.getCanonicalForm() + ";" + (i < values.length ? values[i] : "")));
            i++;
        }
        return row;
    }
}
