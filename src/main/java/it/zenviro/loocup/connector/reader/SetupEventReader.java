package it.zenviro.loocup.connector.reader;

import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.EventReaderDelegate;

public class SetupEventReader extends EventReaderDelegate {
	private static final Logger LOGGER 			= Logger.getLogger(SetupEventReader.class.getName());
	private static final String SETUP_TAG_NAME = "Setup";
	private 			 Setup 	setup;

	public SetupEventReader(XMLEventReader reader) {
		super(reader);
	}

	/**
	 * On a "Setup" start element (case ignored), XMLToSetup reads the parent up to and including
	 * the matching end tag. The following super.nextEvent or super.peek therefore gives the event
	 * after that element, and the Setup events are never passed on.
	 */
	private XMLEvent checkEvent() throws XMLStreamException {
		XMLEvent 	xmlEvent 	= super.peek();

		if (null != xmlEvent && xmlEvent.isStartElement()) {
			StartElement startElement 	= xmlEvent.asStartElement();
			String 		eventName 		= startElement.getName().getLocalPart();

			if (SETUP_TAG_NAME.equalsIgnoreCase(eventName)) {
				LOGGER.fine("Reading setup...");
				Setup readSetup = XMLToSetup.transform(getParent());
				// Each later Setup element replaces the one stored before, also one right after it.
				setSetup(readSetup);
				checkEvent();
			}
		}

		return xmlEvent;
	}

	void setSetup(Setup setup) {
		this.setup = setup;
	}

	public void flush() throws XMLStreamException {
		while (hasNext()) {
			nextEvent();
		}
	}

	@Override
	public XMLEvent peek() throws XMLStreamException {
		checkEvent();
		return super.peek();
	}

	@Override
	public XMLEvent nextEvent() throws XMLStreamException {
		checkEvent();
		return super.nextEvent();
	}

	public Setup getSetup() {
		return setup;
	}

	@Override
	public void close() throws XMLStreamException {
		getParent().close();
	}
}
