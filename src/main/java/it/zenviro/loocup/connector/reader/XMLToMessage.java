/*
 * Builds a SmeUpMessage from the attributes of one start element, copying the text, full text,
 * level and type when each is present and leaving that field unset otherwise.
 */
package it.zenviro.loocup.connector.reader;

import com.selranix.util.collections.Transformer;

import javax.xml.namespace.QName;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;

public class XMLToMessage implements Transformer<StartElement, SmeUpMessage> {
	private static final String MESSAGE_ATTRIBUTE_NAME 			= "Testo"			;
	private static final String FULL_MESSAGE_ATTRIBUTE_NAME 	= "TestoCompleto"	;
	private static final String LIVELLO_ATTRIBUTE_NAME 			= "Livello"			;
	private static final String TIPO_ATTRIBUTE_NAME 			= "Tipo"			;

	@Override
	public SmeUpMessage transform(StartElement startElement) {
		SmeUpMessage message = new SmeUpMessage();

		// Attributes are looked up by exact local name with no namespace, so differently cased
		// names are not found.
		Attribute messageAttribute = startElement.getAttributeByName(new QName(MESSAGE_ATTRIBUTE_NAME));
		if (null != messageAttribute) {
			message.setMessage(messageAttribute.getValue());
		}

		Attribute fullMessageAttribute = startElement.getAttributeByName(new QName(FULL_MESSAGE_ATTRIBUTE_NAME));
		if (null != fullMessageAttribute) {
			message.setFullMessage(fullMessageAttribute.getValue());
		}

		Attribute livelloAttribute = startElement.getAttributeByName(new QName(LIVELLO_ATTRIBUTE_NAME));
		// An empty Livello is skipped, but any other non-numeric value makes Integer.parseInt
		// throw NumberFormatException; for example "2" becomes 2 while "x" fails.
		if (null != livelloAttribute && !livelloAttribute.getValue().isEmpty()) {
			message.setLivello(Integer.parseInt(livelloAttribute.getValue()));
		}

		Attribute tipoAttribute = startElement.getAttributeByName(new QName(TIPO_ATTRIBUTE_NAME));
		if (null != tipoAttribute) {
			message.setTipo(tipoAttribute.getValue());
		}

		return message;
	}

}
