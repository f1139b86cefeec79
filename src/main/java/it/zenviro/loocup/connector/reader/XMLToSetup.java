/*
 * Reads one Setup element from a StAX reader into a Setup object, consuming events up to and
 * including its matching end tag. The Program child supplies the context. Each child whose local
 * name equals a SetupKey constant name has its events copied as XML text. A counter of open Setup
 * tags tells nested Setup end tags from the outer one.
 */
package it.zenviro.loocup.connector.reader;

import it.zenviro.setup.SetupKey;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToSetup implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String SETUP_TAG_NAME 			= "Setup"	;
	private static final String PROGRAM_TAG_NAME 		= "Program"	;
	private static final String CONTEXT_ATTRIBUTE_NAME 	= "Context"	; // in PROGRAM

	/**
	 * The upcoming event must be the Setup start element; it is peeked to record it and then
	 * consumed, so the counter starts at one.
	 */
	public static Setup transform(XMLEventReader reader) throws XMLStreamException {
		Setup 			setup 				= new Setup();
		XMLEvent 		current 			= reader.peek();
		StartElement 	lastStartElement 	= current.asStartElement();
		StartElement 	currentSetupStartElement = current.asStartElement();
		int numberOfSetupTagOpen 			= 1;

		current = reader.nextEvent();
		String componentType = null;
		XMLEventWriter eventWriter = null;
		StringWriter stringWriter = null;
		
		final List<String> components = Arrays.stream(SetupKey.values()).map(component -> component.name()).collect(Collectors.toList());
		final XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		while (reader.hasNext()) {
			current = reader.nextEvent();

			if (current.isStartElement()) {
				lastStartElement = current.asStartElement();
				if (SETUP_TAG_NAME.equals(current.asStartElement().getName().getLocalPart())) {
					numberOfSetupTagOpen++;
					currentSetupStartElement = current.asStartElement();
				} else if (PROGRAM_TAG_NAME.equals(lastStartElement.getName().getLocalPart())) {
					// we're in the PROGRAM tag
					Optional<Attribute> 
					attribute = Optional.ofNullable(lastStartElement.getAttributeByName(new QName(CONTEXT_ATTRIBUTE_NAME)));
					setup.setContext(attribute.map(attr -> attr.getValue()).orElse(""));
				} else {
					// start of a component: its XML is copied until its end tag
					final String componentName = lastStartElement.getName().getLocalPart();
					// Only one component is captured at a time; a component name met while another
					// is open is copied as part of the open one.
					if (components.contains(componentName) && null == componentType) {
						componentType = componentName;
						stringWriter = new StringWriter();
						eventWriter = outputFactory.createXMLEventWriter(stringWriter);
					}
				}
			}
			
			// Copying comes after the start check, so the component's own start tag is included,
			// and before the end check, so its end tag is too.
			if (null != eventWriter) {
				eventWriter.add(current);
			}

			if (current.isEndElement()) {
				if (current.asEndElement().getName().getLocalPart().equals(SETUP_TAG_NAME)) {
					if (lastStartElement.getName().getLocalPart().equals(SETUP_TAG_NAME)) {
						// Reached when no start element came after the Setup start; for example,
						// <Setup A="1"/> with no open component stores {A=1} under the null key.
						setup.setAttributes(null == componentType ? null : SetupKey.valueOf(componentType), toMap(currentSetupStartElement.getAttributes()));
					}
					// Breaking here leaves the reader just past the outer Setup end tag; if the
					// stream ends first, the setup read so far is returned.
					if (1 == numberOfSetupTagOpen) {
						break;
					} else {
						numberOfSetupTagOpen--;
					}
				}
				else if (null != componentType && null != eventWriter && null != stringWriter && components.contains(componentType) && componentType.equals(current.asEndElement().getName().getLocalPart())) {
					// Closing flushes the event writer into the StringWriter before its text is
					// stored; the finally block clears the capture state so a later component can
					// start.
					eventWriter.close();
					try {
						setup.setSetupAsXML(SetupKey.valueOf(componentType), stringWriter.toString());
					} finally {
						try {
							if (null != stringWriter) {
								stringWriter.close();
								stringWriter = null;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						eventWriter = null;
						componentType = null;
					}
				}
			}
		}
		return setup;
	}

	
	public static Map<String, String> toMap(Iterator<Attribute> iterator) {
		final Map<String, String> map = new HashMap<String, String>();
		while (iterator.hasNext()) {
			final Attribute 	attribute 	= iterator.next();
			final String 		key 		= attribute.getName().getLocalPart();
			final String 		value 		= attribute.getValue();

			map.put(key, value);
		}

		return map;
	}
}
