/*
 * Builds a SmeupObject from one start element's attributes, looked up by local name with no
 * namespace. For example, an element with Tipo="CN", Parametro="CLI" and Codice="ACME" gives
 * CN;CLI;ACME with empty text, exec and leaf. Leaf is kept as the attribute's raw string.
 */
package it.zenviro.transformer.smeupobj;

import com.selranix.util.collections.Transformer;

import javax.xml.namespace.QName;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;

/**
 * Reads an object from the Tipo, Parametro, Codice, Testo, Exec and Leaf attributes of an
 * element; an absent attribute leaves the empty string.
 */
public class XMLToSmeupObject implements Transformer<StartElement, SmeupObject> {

	@Override
	public SmeupObject transform(StartElement startElement) {
		SmeupObject smeupObject = new SmeupObject(value(startElement, "Tipo"), value(startElement, "Parametro"),
				value(startElement, "Codice"));
		smeupObject.setTesto(value(startElement, "Testo"));
		smeupObject.setExec(value(startElement, "Exec"));
		smeupObject.setLeaf(value(startElement, "Leaf"));
		return smeupObject;
	}

	private static String value(StartElement startElement, String name) {
		Attribute attribute = startElement.getAttributeByName(new QName(name));
		return null == attribute ? "" : attribute.getValue();
	}
}
