package it.zenviro.transformer.table;

import it.zenviro.transformer.NotUniqueObjectException;
import it.zenviro.transformer.Service;
import it.zenviro.transformer.XMLToService;
import it.zenviro.transformer.util.XMLToList;

import java.io.Serializable;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;

/**
 * Extract an Smeup table (as a list of rows) from an XMLEventReader
 */
public class XMLTableToList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Element name passed to XMLToList to mark each row of the table.
     */
    static final String ROW_TAG_NAME = "Riga";

    /**
     * Extract an SmeUp table from xmlEventReader. On the table setting the Service object and the
     * columns read from the reader; then the rows are transformed.
     *
     * @param <T> The row type.
     * @param transformer
     * @param xmlEventReader
     * @return The rows
     *
     * @see SmeupTableImpl
     * @see XMLToService#extractService(javax.xml.stream.XMLEventReader)
     * @see Column
     *
     * @throws XMLStreamException
     */
    public static <T> List<T> extract(final TableTransformer<StartElement, T> transformer, final XMLEventReader xmlEventReader) throws XMLStreamException {
        // The service, then the columns, then the rows are read in turn from the same forward-only
        // reader. Each step consumes its part of the stream before the next starts, so this order
        // must match the document.
        Service service = XMLToService.extractService(xmlEventReader);
        // A table already set on the transformer is reused. Its service is overwritten, and putAll
        // replaces columns under the same key while keeping the others.
        if (null == transformer.getSmeupTable()) {
            transformer.setSmeupTable(new SmeupTableImpl());
        }
        transformer.getSmeupTable().setService(service);
        transformer.getSmeupTable().getColumnsMap().putAll(SmeupTableUtils.extractColumns(xmlEventReader));
        return XMLToList.extractList(transformer, ROW_TAG_NAME, xmlEventReader);
    }

    /**
     * Extract an unique row from an SmeUp table. If there is no row null is returned; if there are
     * more rows a NotUniqueObjectException is thrown.
     *
     * @param <T> The row type.
     * @param transformer
     * @param reader
     * @return A row
     * @throws XMLStreamException
     *
     * @see #extract(it.zenviro.transformer.table.TableTransformer,
     * javax.xml.stream.XMLEventReader)
     */
    public static <T> T extractUnique(final TableTransformer<StartElement, T> transformer, final XMLEventReader reader) throws XMLStreamException {
        // The whole table is read before counting, so every row is transformed even when the
        // result ends in NotUniqueObjectException.
        List<T> list = extract(transformer, reader);
        if (0 == list.size()) {
            return null;
        } else if (1 == list.size()) {
            return list.get(0);
        } else {
            throw new NotUniqueObjectException();
        }
    }

}
