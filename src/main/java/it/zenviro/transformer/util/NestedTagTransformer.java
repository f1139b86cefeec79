/*
 * Callers pass each nested element together with its already built parent, so a parent node must
 * exist before its children are made.
 */
package it.zenviro.transformer.util;

import javax.xml.stream.events.StartElement;

/**
 * Makes the node of a nested element and hangs it under its parent node.
 */
public interface NestedTagTransformer<U> {

	U transform(StartElement startElement, U parentNode);
}
