package it.zenviro.transformer.tree;

import it.zenviro.transformer.Service;
import it.zenviro.transformer.XMLToService;
import it.zenviro.transformer.smeupobj.XMLToSmeupObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.SmeupTableUtils;
import it.zenviro.transformer.util.XMLToSmeupNestedNode;

import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;

/**
 * Trasforma in SmeupTreeNode.
 */
public class XMLToSmeupTreeNode {

	static final class SmeupTreeNodeTransformer {

		/**
		 * Trasforma un elemento XML in un albero oggetto SMEUP / Nodo. Si noti che il
		 * nodo oggetto SMEUP viene aggiunto non appena creato al nodo parent, in modo
		 * che la struttura possa essere iterata in ogni punto.
		 * 
		 * @param startElement element to transform.
		 * @param parentNode   nodo genitore al quale aggiungere l'oggetto da parent.
		 * @return il nodo creato.
		 */
		public static SmeupTreeNode transform(StartElement startElement, SmeupTreeNode parentNode) {
			// The child gets the parent's service and a copy of the parent's column entries, so
			// later changes to either map do not reach the other.
			SmeupTreeNode smeupTreeNode = createSmeupTreeNode(parentNode.getService(), parentNode.getColumnsMap(),
					startElement);
			parentNode.add(smeupTreeNode);
			// Set only once a child has been read. A parent with no Oggetto children stays
			// unmarked.
			parentNode.setChildrenRetrieved(true);
			// The row is built from the columns copied from the parent, keyed per column.
			smeupTreeNode.setRow(SmeupTableUtils.toRow(smeupTreeNode.getService(), smeupTreeNode.getColumns(), startElement));
			return smeupTreeNode;
		}

		static SmeupTreeNode createSmeupTreeNode(Service service,
				Map<String, Column> columnsMap,
				StartElement startElement) {
			SmeupTreeNode node = new SmeupTreeNode();
			node.setUserObject(new XMLToSmeupObject().transform(startElement));
			node.setService(service);
			node.getColumnsMap().putAll(columnsMap);
			return node;
		}

	}

	private static final String NODE_TAG_NAME = "Oggetto";

	/**
	 * Completa il nodo parentNode concatenando i figli presi dall'{@code xmlEventReader}.
	 * 
	 * @param parentNode     the parent node.
	 * @param startElement   identifica il figlio successivo da ricercare.
	 * @param xmlEventReader streaming-reader in fase di parsing.
	 *                       <p>
	 *                       <h3>Note implementative</h3>
	 *                       <p>
	 *                       {@code startElement != null} -> solo figli.
	 * @throws XMLStreamException 
	 */
	public static void complete(SmeupTreeNode parentNode, StartElement startElement, XMLEventReader xmlEventReader) throws XMLStreamException {
		// With no stop element, parsing runs until the nested reader ends.
		complete(parentNode, startElement, xmlEventReader, null);
	}

	/**
	 * Completa il nodo parentNode concatenando i figli presi dall'{@code xmlEventReader}.
	 * 
	 * @param parentNode     the parent node.
	 * @param startElement   identifica il figlio successivo da ricercare.
	 * @param xmlEventReader streaming-reader in fase di parsing.
	 * @param stopIfElement  se non {@code null} arresta il parsing se incontrato.
	 * @throws XMLStreamException 
	 */
	public static void complete(SmeupTreeNode parentNode, StartElement startElement, XMLEventReader xmlEventReader, String stopIfElement) throws XMLStreamException {
		// A null start element means top level. The service and the columns are read from the
		// stream before any node, and the columns are merged into the parent's existing map, where
		// an equal key replaces the old entry.
		if (null == startElement) {
			parentNode.setService(XMLToService.extractService(xmlEventReader));
			parentNode.getColumnsMap().putAll(SmeupTableUtils.extractColumns(xmlEventReader, NODE_TAG_NAME));
		}
		XMLToSmeupNestedNode.complete(xmlEventReader, startElement, SmeupTreeNodeTransformer::transform, parentNode, NODE_TAG_NAME, stopIfElement);
	}

}
