package it.zenviro.loocup.connector.reader;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.util.EventReaderDelegate;

public class UIPopupEventReader extends EventReaderDelegate {
	private static final String UIPOPUP_TAG_NAME 	= "UIPopup";
	private 			 UIPopup 	uiPopup;

	public UIPopupEventReader(XMLEventReader reader) {
		super(reader);
	}

	/**
	 * XMLToUIPopup reads the UIPopup start element and what follows it directly from the parent.
	 * nextEvent and peek then give whatever comes after what the transform read.
	 */
	private XMLEvent checkEvent() throws XMLStreamException {
		XMLEvent 		xmlEvent 	= super.peek();

		if (null != xmlEvent && xmlEvent.isStartElement()) {
			final StartElement 	startElement 	= xmlEvent.asStartElement();
			final String 		eventName 		= startElement.getName().getLocalPart();

			if (UIPOPUP_TAG_NAME.equalsIgnoreCase(eventName)) {
				UIPopup popup = XMLToUIPopup.transform(getParent());
				// A later UIPopup element replaces the one stored before, also one right after it.
				setUIPopup(popup);
				checkEvent();
			}
		}
		return xmlEvent;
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
	 * Null until a UIPopup element has been read past.
	 */
	public UIPopup getUIPopup() {
		return uiPopup;
	}

	public void setUIPopup(UIPopup uiPopup) {
		this.uiPopup = uiPopup;
	}
}
