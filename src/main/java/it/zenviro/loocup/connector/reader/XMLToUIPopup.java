/*
 * Turns the UIPopup element at the reader's position into a UIPopup holding a tree node.
 */
package it.zenviro.loocup.connector.reader;

import it.zenviro.transformer.tree.SmeupTreeNode;
import it.zenviro.transformer.tree.XMLToSmeupTreeNode;

import java.io.Serializable;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class XMLToUIPopup implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String UIPOPUP_TAG_NAME = "UIPopup";
	public static UIPopup transform(XMLEventReader reader) throws XMLStreamException {
		UIPopup 		popup 		= new UIPopup();
		SmeupTreeNode 	rootNode 	= new SmeupTreeNode();
		
		// Consumes the next event; if it is not a start element, the popup gets a new, unfilled
		// root node and nothing more is read.
		XMLEvent current = reader.nextEvent();
		if (current.isStartElement()) {
			XMLToSmeupTreeNode.complete(rootNode, current.asStartElement(), reader, UIPOPUP_TAG_NAME);
		}
		
		popup.setSmeupTreeNode(rootNode);
		
		return popup;
	}
}
