package it.zenviro.loocup.connector.reader;

import it.zenviro.setup.SmeupVariables;
import it.zenviro.setup.XMLToSetupVariables;

import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.EventReaderDelegate;

public class VariablesEventReader extends EventReaderDelegate {
	private static final Logger LOGGER 				= Logger.getLogger(VariablesEventReader.class.getName());
	private static final String VARIABLES_TAG_NAME 	= "Variables";
	private SmeupVariables 	    variables;

	public VariablesEventReader(XMLEventReader reader) {
		super(reader);
	}

	/**
	 * On a "Variables" start element (case ignored), the parent reader is handed to
	 * XMLToSetupVariables. Any events it reads are taken from the parent before super.nextEvent or
	 * super.peek, so this reader's caller never sees them.
	 */
	private XMLEvent checkEvent() throws XMLStreamException {
		XMLEvent 		xmlEvent 	= super.peek();

		if (null != xmlEvent && xmlEvent.isStartElement()) {
			StartElement startElement 	= xmlEvent.asStartElement();
			String 		eventName 		= startElement.getName().getLocalPart();

			if (VARIABLES_TAG_NAME.equalsIgnoreCase(eventName)) {
				LOGGER.fine("Reading variables...");
				SmeupVariables smeupVariables = new XMLToSetupVariables().transform(getParent());
				// Each later Variables element replaces the one stored before, also one right after it.
				setSetupVariables(smeupVariables);
				checkEvent();
			}
		}

		return xmlEvent;
	}

	/**
	 * Reads to the end so that a Variables element anywhere in the rest of the stream is still
	 * picked up.
	 */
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
	/**
	 * Null until a Variables element has been read past.
	 */
	public SmeupVariables getSetupVariables() {
		return variables;
	}
	private void setSetupVariables(SmeupVariables var) {
		variables = var;
	}
	@Override
	public void close() throws XMLStreamException {
		getParent().close();
	}
}
