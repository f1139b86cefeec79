/*
 * Collects Variable elements into a SmeupVariables by reading events until the end of a Variables
 * element, which it consumes, or until the end of the stream. Each Variable's Name and Value
 * attributes become one entry, and other elements and text between them are skipped.
 */
package it.zenviro.setup;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToSetupVariables {
	private static final String VARIABLES_TAG_NAME = "Variables";
	private static final String VARIABLE_TAG_NAME = "Variable";

	/**
	 * Reads each Variable up to and including the Variables end tag, whether the reader stands on
	 * the Variables start or just past it.
	 */
	public SmeupVariables transform(XMLEventReader reader) throws XMLStreamException {
		SmeupVariables smeupVariables = new SmeupVariables();
		while (reader.hasNext()) {
			XMLEvent event = reader.nextEvent();
			if (event.isEndElement() && VARIABLES_TAG_NAME.equals(event.asEndElement().getName().getLocalPart())) {
				break;
			}
			if (event.isStartElement() && VARIABLE_TAG_NAME.equals(event.asStartElement().getName().getLocalPart())) {
				StartElement element = event.asStartElement();
				// A missing Name or Value attribute becomes the empty string, so a Variable with
				// only Name="X" maps X to empty; a repeated name overwrites the earlier value.
				smeupVariables.getVariables().put(value(element, "Name"), value(element, "Value"));
			}
		}
		return smeupVariables;
	}

	private static String value(StartElement element, String name) {
		Attribute attribute = element.getAttributeByName(new QName(name));
		return null == attribute ? "" : attribute.getValue();
	}
}
