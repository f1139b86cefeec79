/*
 * Runs a node's fun through the connection and fills that node with the children read from the
 * reply, plus its messages, setup, debug info, variables and popup. The query stream is wrapped in
 * a chain of setup, variables, popup and message readers, each collecting its part while the tree
 * builder reads through the outermost one. Stream and connector errors are logged and rethrown as
 * ConversionException.
 */
package it.zenviro.transformer.tree;

import it.zenviro.loocup.connector.Connection;
import it.zenviro.loocup.connector.PreparedStatement;
import it.zenviro.loocup.connector.SmeUpException;
import it.zenviro.loocup.connector.reader.MessageEventReader;
import it.zenviro.loocup.connector.reader.SetupEventReader;
import it.zenviro.loocup.connector.reader.UIPopupEventReader;
import it.zenviro.loocup.connector.reader.VariablesEventReader;
import it.zenviro.transformer.ConversionException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * Trasforma un fun in un albero di {@link SmeupTreeNode}.
 * <p>
 * Il nodo radice contiene informazioni di debug.<br>
 * 
 * @see SmeupTreeNode
 */
public class FUNToSmeupTreeNode {
	private Connection connection;
	private static final Logger LOGGER = Logger.getLogger(FUNToSmeupTreeNode.class.getName());

	/**
	 * The fun is set before complete because complete reads it through getFun, which would
	 * otherwise fall back to the user object's exec, and the new root has no user object.
	 */
	public SmeupTreeNode transform(String funAsString) {
		SmeupTreeNode rootNode = new SmeupTreeNode();
		rootNode.setFun(funAsString);
		complete(rootNode);
		return rootNode;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void complete(SmeupTreeNode treeNode) {
		/*
		 * Esegue il nesting da parent.
		 */
		PreparedStatement preparedStatement = getConnection().prepareStatement(treeNode.getFun());
		// Children are dropped before the query runs, so a repeated call replaces them instead of
		// appending, and a failed query leaves the node empty.
		treeNode.removeAllChildren();
		MessageEventReader messageEventReader = null;
		try {
			XMLEventReader xmlEventReader = preparedStatement.executeQuery();
			SetupEventReader setupXMLEventReader = new SetupEventReader(xmlEventReader);
			VariablesEventReader varXMLEventReader = new VariablesEventReader(setupXMLEventReader);
			UIPopupEventReader popupEventReader = new UIPopupEventReader(varXMLEventReader);
			messageEventReader = new MessageEventReader(popupEventReader);
			XMLToSmeupTreeNode.complete(treeNode, null, messageEventReader);
			messageEventReader.flush();// Riempie i messaggi
			// These values are read only after the tree is built and flush has run, when the
			// readers have seen the whole stream.
			treeNode.setMessages(messageEventReader.getMessages());
			treeNode.setSetup(setupXMLEventReader.getSetup());
			treeNode.setDebugInfo(preparedStatement.getDebugInfo());
			treeNode.setVariables(varXMLEventReader.getSetupVariables());
			treeNode.setUIPopup(popupEventReader.getUIPopup());
		} catch (XMLStreamException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
			throw new ConversionException(ex.getMessage());
		} catch (SmeUpException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
			throw new ConversionException(ex.getMessage());
		} finally {
			try {
				// The message reader stays null if the query or a wrapper constructor threw. A
				// close failure is only logged, so it never replaces the exception thrown by the
				// try block.
				if (null != messageEventReader)
					messageEventReader.close();
			} catch (XMLStreamException exception) {
				LOGGER.log(Level.SEVERE, exception.getMessage());
			}
		}

	}

}
