/*
 * Wraps a StAX event reader that a new XMLInputFactory creates over the given character stream,
 * and delegates every call to it.
 */
package it.zenviro.loocup.connector.reader;

import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.util.EventReaderDelegate;

/**
 * An XMLEventReader over the XML text of a reply.
 */
public class SmeupEventReader extends EventReaderDelegate {

	public SmeupEventReader(Reader reader) throws XMLStreamException {
		super(XMLInputFactory.newInstance().createXMLEventReader(reader));
	}
}
