package it.zenviro.transformer.util;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToSmeupNestedNode {
	
	/**
	 * The event returned by the other overload is discarded, and no stop tag applies.
	 */
	public static <U, T extends NestedTagTransformer<U>> void complete (XMLEventReader reader, StartElement startElement, T transformer, U parentNode, 
			String tagName) throws XMLStreamException {
		complete(reader, startElement, transformer, parentNode, tagName, null);
	}
	
	/**
	 * Trasforma i tag con nome tagName annidati a partire da startElement, passando ad ogni trasformazione il nodo padre.
	 * Ritorna l'ultimo evento letto (o l'evento successivo, non consumato, che ha causato l'uscita).
	 */
	public static <U> XMLEvent complete (XMLEventReader reader, StartElement startElement, NestedTagTransformer<U> transformer, U parentNode, 
			String tagName, String stopIfTagName) throws XMLStreamException {
		
		boolean precIsStart = false;
		// Set together with atLeastOneObjectFound; both turn true at the first tagName event.
		boolean isPrecIsStartSetted = false;
		boolean atLeastOneObjectFound = false;
		
		
		XMLEvent event = startElement;
		U node = null;
		
		do {
			
			//se l'evento corrente è il tag cercato, sull'apertura crea il nodo e ricorda se l'ultimo tag era di apertura
			if (null != event && isElementEvent(event, tagName)) { 
				if(!isPrecIsStartSetted) {
					isPrecIsStartSetted = true;
					
					atLeastOneObjectFound = true;
				}
				
				if (event.isStartElement()) {
					node = transformer.transform(event.asStartElement(), parentNode);
					
					precIsStart = true;
				} else {
					precIsStart = false;
				}
			}
			
			// Peeked so that an event ending this level stays unread for the caller.
			event = reader.peek();
			
			if(null==event) {
				break;
			}
			
			//esce se raggiunge un evento start/end differente dal nome del tag iniziale (passato in input)
			if(atLeastOneObjectFound && ((event.isStartElement() || event.isEndElement()) && !isElementEvent(event, tagName))) {
				break;
			}
			
			
			event = reader.nextEvent();
			
			if (isPrecIsStartSetted && isElementEvent(event, tagName)) {

				if (event.isStartElement()) {
					if (precIsStart) {
						// If preceding node is a start node and current event is
						// a start event, it means no tag is missed, current
						// event node may contain further nested Nodes
						event = complete(reader, event.asStartElement(), transformer, node, tagName, stopIfTagName);
					}
				} else {
					// Two consecutive tagName end tags close this level.
					if (!precIsStart) {
						// If preceding node is not a start node and current
						// event is a end event, it means a tag is missed..
						break;
					}
				}
			}
			
			//esce se trova il tag di stop
			if(null != stopIfTagName && isElementEvent(event, stopIfTagName)) {
				break;
			}
			
		} while (reader.hasNext());
		
		// Either the unconsumed peeked event that caused the exit, or the last event consumed.
		return event;
	}
	
	/**
	 * Controlla se l'evento è un element del nodo, controllando se è un tag di partenza o di chiusura.
	 * 
	 * @param event
	 * @param tagName
	 * @return
	 */
	private static boolean isElementEvent (XMLEvent event, String tagName) {
		return (event.isStartElement() && tagName.equals(event.asStartElement().getName().getLocalPart())) || 
				(event.isEndElement() && tagName.equals(event.asEndElement().getName().getLocalPart())); 
	}
}
