/*
 * Runs a fun text as a query through the connection and builds a list by passing each "Oggetto"
 * element of the returned XML stream to a transformer. The one-argument transform uses an inner
 * transformer that hands back each SmeupObject it receives unchanged. A connection must be given,
 * by constructor or setter, before transform is called.
 */
package it.zenviro.transformer.tree;

import com.selranix.util.collections.Transformer;

import it.zenviro.loocup.connector.Connection;
import it.zenviro.loocup.connector.PreparedStatement;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.util.XMLToList;

import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;

/**
 * Trasforma un Fun in un elenco di oggetti.
 */
public class FUNToList {
	/**
	 * Stays null after the no-argument constructor, and transform calls prepareStatement on it.
	 */
	private Connection connection;
	private static final String OGGETTO_TAG_NAME = "Oggetto";

	public FUNToList() {
	}

	public FUNToList(Connection connection) {
		this.connection = connection;
	}

	public <T> List<T> transform(Transformer<StartElement, T> transformer, String funAsString) throws XMLStreamException {
		PreparedStatement preparedStatement = getConnection().prepareStatement(funAsString);
		XMLEventReader xmlEventReader = preparedStatement.executeQuery();
		// The reader is closed in finally, so it is released even when extraction throws.
		try {
			return XMLToList.extractList(transformer, OGGETTO_TAG_NAME, xmlEventReader);
		} finally {
			xmlEventReader.close();
		}
	}

	public List<SmeupObject> transform(String funAsString) throws XMLStreamException {
		return transform(new SmeupObjectTransformer(), funAsString);
	}

	/**
	 * @return the connection
	 */
	public Connection getConnection() {
		return connection;
	}

	/**
	 * @param connection the connection to set
	 */
	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	private class SmeupObjectTransformer extends AbstractSmeupTreeTransformer<SmeupObject> {

		public SmeupObjectTransformer() {
		}

		@Override
		public SmeupObject transform(SmeupObject smeupObject) {
			return smeupObject;
		}

	}

}
