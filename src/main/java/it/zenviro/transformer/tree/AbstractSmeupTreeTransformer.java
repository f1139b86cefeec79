/*
 * Adapts an object-level transformer to StAX start elements: the element form turns the element
 * into a SmeupObject and passes it to the subclass's abstract transform.
 */
package it.zenviro.transformer.tree;

import com.selranix.util.collections.Transformer;

import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.XMLToSmeupObject;

import javax.xml.stream.events.StartElement;

/**
 * Reads each Oggetto element's object and hands it to {@link #transform(SmeupObject)}.
 */
public abstract class AbstractSmeupTreeTransformer<T> implements Transformer<StartElement, T> {

	@Override
	public T transform(StartElement startElement) {
		// A new XMLToSmeupObject is built on every call.
		return transform(new XMLToSmeupObject().transform(startElement));
	}

	public abstract T transform(SmeupObject smeupObject);
}
