/*
 * Scans a reply's events for the Service start element and wraps its attributes in a Service. It
 * peeks before consuming, so a stopping event is left for the next reader on the same stream.
 */
package it.zenviro.transformer;

import it.zenviro.loocup.connector.reader.XMLToSetup;

import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class XMLToService {
	private static final String SERVICE_TAG_NAME = "Service";
	/**
	 * Where one of these starts first the reply has no Service.
	 */
	private static final List<String> STOP_TAG_NAMES = Arrays.asList("Colonna", "Riga", "Oggetto");

	/**
	 * Reads up to and including the Service element. Where a column, row or object start, or the
	 * end, comes first, returns null and leaves that event unread.
	 */
	public static Service extractService(XMLEventReader reader) throws XMLStreamException {
		while (reader.hasNext()) {
			XMLEvent event = reader.peek();
			if (event.isEndDocument()) {
				break;
			}
			if (event.isStartElement()) {
				String name = event.asStartElement().getName().getLocalPart();
				if (SERVICE_TAG_NAME.equals(name)) {
					// The event that was peeked is the one consumed here, so its attributes can
					// still be read after nextEvent.
					reader.nextEvent();
					return new Service(XMLToSetup.toMap(event.asStartElement().getAttributes()));
				}
				if (STOP_TAG_NAMES.contains(name)) {
					break;
				}
			}
			reader.nextEvent();
		}
		return null;
	}
}
