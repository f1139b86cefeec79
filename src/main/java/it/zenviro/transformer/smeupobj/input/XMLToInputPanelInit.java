/*
 * Builds a form from a StAX event stream. Each Field element found between a Fields start tag and
 * its end tag becomes a placeholder input field holding its Name and DefaultValue attributes.
 * These fields are added to the form's input field list in document order. The reader is consumed
 * to its end, and all other elements and events are skipped.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.transformer.table.form.SmeupForm;

import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToInputPanelInit {
	private static final Logger LOGGER = Logger.getLogger(XMLToInputPanelInit.class.getName());
	private static final String FIELD_TAG_NAME = "Field";
	private static final String FIELDS_TAG_NAME = "Fields";
	
	public static SmeupForm toSmeupForm(final XMLEventReader xmlEventReader) throws XMLStreamException {
		SmeupForm smeupForm = new FormPlaceHolder();
		
		// True while the reader is inside a Fields element; Field elements outside one are
		// ignored.
		boolean infields = false;
		while (xmlEventReader.hasNext()) {
			final XMLEvent event = xmlEventReader.nextEvent();
			if (event.isStartElement()) {
				final StartElement element = event.asStartElement();
				LOGGER.fine("OPEN_TAG: " + element.getName().getLocalPart());
				String vLocalPart = element.getName().getLocalPart();
				if (FIELD_TAG_NAME.equals(vLocalPart)) {
					// add field to form
					if (infields) {
						// Name and DefaultValue are both required: getAttributeByName returns null
						// for a missing attribute, and calling getValue on it throws
						// NullPointerException.
						String fieldName = element.getAttributeByName(new QName("Name")).getValue();
						String fieldValue = element.getAttributeByName(new QName("DefaultValue")).getValue();
						InputField i = new InputFieldPlaceHolder();
						i.setName(fieldName);
						i.setValue(fieldValue);
						smeupForm.getInputFieldList().add(i);
					}
				} else if (FIELDS_TAG_NAME.equals(vLocalPart)) {
					// begin handle field
					infields = true;
				}
			} else if (event.isEndElement()) {
				EndElement element = event.asEndElement();
				LOGGER.fine("CLOSE_TAG: " + element.getName().getLocalPart());
				String vLocalPart = element.getName().getLocalPart();
				if (FIELD_TAG_NAME.equals(vLocalPart)) {
					// do nothing
				} else if (FIELDS_TAG_NAME.equals(vLocalPart)) {
					// stop handle fields
					infields = false;
				}
				
			}
		}
		return smeupForm;
	}

}
