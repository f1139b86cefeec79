/*
 * Wraps an XML event reader and records a SmeUpMessage for each "Messaggio" start element (name
 * compared ignoring case) that passes through nextEvent, while still handing every event on to the
 * caller unchanged. Messages gather in one list in document order, and flush drains the stream so
 * that all of them are collected.
 */
package it.zenviro.loocup.connector.reader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.EventReaderDelegate;

public class MessageEventReader extends EventReaderDelegate {
	private static final String MESSAGGIO_TAG_NAME		= "Messaggio"	;
	private List<SmeUpMessage> 	messages				;

	public MessageEventReader(XMLEventReader reader) {
		super(reader);
	}

	public void flush() throws XMLStreamException {
		while (hasNext()) {
			nextEvent();
		}
	}

	/**
	 * Looks at the upcoming event without consuming it, so the message is built from its
	 * attributes before super.nextEvent returns that same event.
	 */
	private XMLEvent checkEvent() throws XMLStreamException {
		XMLEvent 		xmlEvent 	= super.peek()				;

		if (null != xmlEvent && xmlEvent.isStartElement()) {
			final StartElement 	startElement 	= xmlEvent.asStartElement()	;
			final String 			eventName 		= startElement.getName().getLocalPart();

			if (MESSAGGIO_TAG_NAME.equalsIgnoreCase(eventName)) {
				final SmeUpMessage 	smeUpMessage 	= new XMLToMessage().transform(startElement);
				getMessages().add(smeUpMessage);
			}
		}

		return xmlEvent;
	}

	@Override
	public XMLEvent nextEvent() throws XMLStreamException {
		checkEvent();
		return super.nextEvent();
	}

	public List<SmeUpMessage> getMessages() {
		if (null == messages) {
			messages = new ArrayList<SmeUpMessage>();
		}
		return messages;
	}

	public void setMessages(List<SmeUpMessage> messages) {
		this.messages = messages;
	}
}
