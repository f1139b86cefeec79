package it.zenviro.transformer.util;

import com.selranix.util.collections.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Classe con metodi di utilità che trasformano ogni elemento di un xml in un oggetto da inserire in una lista, 
 * utilizzando un transformer (callback) specificato.
 */
public class XMLToList implements Serializable {
	/**
	 * Only the constant is versioned; the class has static methods only.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Numero massimo di oggetti memorizzati nella lista finale
	 */
	private static final int maxElements = 30000;

	/**
	 * Effettua un loop nell'xml ed inserisce gli oggetti trovati (ad esempio xml complesso &lt;Customer&gt;) in una lista.
	 * 
	 * @param transformer Transformer che ad ogni match trasforma lo {@link StartElement} nell'oggetto corrispondente.
	 * @param tagName per cui fare il matching
	 * @param xmlEventReader xmlEventReader su cui va fatto il loop
	 * @return List con gli oggetti trovati
	 * @throws XMLStreamException
	 */
	public static <T> List<T> extractList (Transformer<StartElement, T> transformer, String tagName, XMLEventReader xmlEventReader) throws XMLStreamException {
		// Null exit names disable both exit checks: equals(null) never matches.
		return extractList(transformer, tagName, xmlEventReader, null, null);
	}
	
	/**
	 * Estrae nodi complessi contraddistinti da un certo tag (di partenza).
	 * Per ogni tag di apertura con il nome indicato viene aggiunto alla lista l'oggetto prodotto dal transformer,
	 * fino al raggiungimento del numero massimo di elementi.
	 * 
	 * La lista può quindi anche essere vuota.
	 * 
	 * L'estrazione termina alla fine dell'xml, quando arriva un tag di apertura con nome exitIfStartTagName,
	 * un tag di chiusura con nome exitIfStopTagName, oppure, dopo la chiusura di un tag di partenza,
	 * un tag di apertura diverso da quello di partenza.
	 * Passando null i tag di uscita vengono ignorati.
	 * 
	 * @param <T>
	 * @param transformer Transformer che ad ogni match trasforma lo {@link StartElement} nell'oggetto corrispondente
	 * @param tagName Nodo di partenza da cercare
	 * @param xmlEventReader
	 * @param exitIfStartTagName Nodo di partenza per uscire
	 * @param exitIfStopTagName Nodo di fine per uscire
	 * @return List con gli oggetti trovati
	 * @throws XMLStreamException
	 */
	public static <T> List<T> extractList (Transformer<StartElement, T> transformer, String tagName, XMLEventReader xmlEventReader, 
			String exitIfStartTagName, String exitIfStopTagName) throws XMLStreamException {
		
		// Returned empty if no tag named tagName is met before the reader ends or an exit fires.
		List<T> list = new ArrayList<T>();
		int rowCount = 0;
		boolean isClosed = false;
		boolean maxRowsReached = false;
		
		// The exit event is only peeked, never consumed, so the caller's reader is positioned on
		// it.
		while(xmlEventReader.hasNext()) {
			//prende l'evento su cui si è posizionati, ma non avanza la posizione dell'xmlEventReader
			XMLEvent event = xmlEventReader.peek();
			
			//esce se arriva un nodo di uscita o se, chiuso il tag di partenza, si trova un tag di apertura diverso da tagName 
			if( isStartElementOfName(event, exitIfStartTagName) ||
				isEndElementOfName(event, exitIfStopTagName) ||
				(isClosed && event.isStartElement() && !tagName.equals(event.asStartElement().getName().getLocalPart())) ) {
				break;
			}

			//tag padre
			if(event.isStartElement() && tagName.equals(event.asStartElement().getName().getLocalPart())) {
				// A repeated tagName sibling reopens the scope, so the next sibling is not an
				// exit.
				isClosed = false;
				
				// Past the cap, events are still read without transforming. The reader stops at
				// the same exit as without a cap.
				if(!maxRowsReached) {
					list.add(transformer.transform(event.asStartElement()));
				}
				
				rowCount++;
			}
			
			if(event.isEndElement() && tagName.equals(event.asEndElement().getName().getLocalPart())){
				isClosed = true;
			}
			
			// Checked after the add, so the list holds at most maxElements objects.
			if(rowCount >= maxElements) {
				maxRowsReached = true;
			}
				
			//recupera e avanza al tag successivo
			event = xmlEventReader.nextEvent();
		}
		
		return list;
	}
	
	/**
	 * Verifica se l'evento è un nodo di partenza con il nome passato.
	 * @param event
	 * @param tagName
	 * @return
	 */
	private static boolean isStartElementOfName(XMLEvent event, String tagName) {
		// Compares local parts only, so prefixed and unprefixed tags with the same local name
		// match.
		return event.isStartElement() && event.asStartElement().getName().getLocalPart().equals(tagName);
	}
	
	/**
	 * Verifica se l'evento è un nodo di fine con il nome passato.
	 * @param event
	 * @param tagName
	 * @return
	 */
	private static boolean isEndElementOfName(XMLEvent event, String tagName) {
		return event.isEndElement() && event.asEndElement().getName().getLocalPart().equals(tagName);
	}
}
