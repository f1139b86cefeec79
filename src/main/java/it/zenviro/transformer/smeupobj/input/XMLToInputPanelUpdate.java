/*
 * Reads an input-panel update response from a streamed XML document into an InputPanelResponse
 * that holds a form, messages, variables and commands. A Line element carries the update flag and
 * encloses the Field values. A message attaches to the enclosing Field when there is one, and
 * otherwise to the response. The variables section is parsed by a separate reader working on the
 * same event stream, and Oggetto elements inside Comandi become commands on the form.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.reader.XMLToMessage;
import it.zenviro.setup.XMLToSetupVariables;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.XMLToSmeupObject;
import it.zenviro.transformer.table.form.InputPanelResponse;
import it.zenviro.transformer.table.form.SmeupForm;

import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

class XMLToInputPanelUpdate {

    private final static  Logger LOGGER = Logger.getLogger(XMLToInputPanelUpdate.class.getName());


    private static final String FIELD_TAG_NAME = "Field";
    private static final String VARIABLES_TAG_NAME = "Variables";
    private static final String LINE_TAG_NAME = "Line";
    private static final String MESSAGGIO_TAG_NAME = "Messaggio";
    private static final String MESSAGGI_TAG_NAME = "Messaggi";
    private static final String COMANDI_TAG_NAME = "Comandi";
    private static final String OGGETTO_TAG_NAME = "Oggetto";
    
    private static final String COD_ATTR_NAME = "Cod";
    private static final String VAL_ATTR_NAME = "Val";
    private static final String UPD_ATTR_NAME = "Upd";
    private static final String ID_ATTR_NAME = "Id";
   
    private static final String YES_ATTR_VALUE = "Yes";
    private static final String NO_ATTR_VALUE = "No";
    private static final String REFRESH_ATTR_VALUE = "Refresh";

     /**
      * Reads until the stream has no more events, since no end tag stops the loop. The returned
      * response always carries a form, possibly with no fields.
      */
     public static InputPanelResponse toInputPanelResponse(XMLEventReader xmlEventReader) throws XMLStreamException {
		InputPanelResponse response = new InputPanelResponse();
		// Field opened by the last Field start tag. It is cleared at its end tag, so a later
		// Messaggio is not attached to it.
		InputField inputField = null;
		SmeupForm result = new FormPlaceHolder();
		response.setForm(result);
        
		boolean inline = false;
    	boolean inmessages = false;
    	boolean incomandi = false;

        while (xmlEventReader.hasNext()) {
        	XMLEvent event = xmlEventReader.nextEvent();

            if (event.isStartElement()) {

                StartElement element = event.asStartElement();
                LOGGER.fine("OPEN_TAG: " + element.getName().getLocalPart());

                String vLocalPart = element.getName().getLocalPart();
                	if (LINE_TAG_NAME.equals(vLocalPart)) {
						// Id and Upd are required, and Id must be 0, so Id="1" throws
						// IllegalStateException.
						String id = element.getAttributeByName(new QName(ID_ATTR_NAME)).getValue();
						String upd = element.getAttributeByName(new QName(UPD_ATTR_NAME)).getValue();
						
						if (!"0".equalsIgnoreCase(id)) throw new IllegalStateException("Line Id must be 0, it is"+id);
						
						// Upd is matched ignoring case: Yes and Refresh both set update to true,
						// No sets it to false, and any other value throws.
						if (YES_ATTR_VALUE.equalsIgnoreCase(upd))	response.setUpdate(true);
						else if (NO_ATTR_VALUE.equalsIgnoreCase(upd)) response.setUpdate(false);
						else if (REFRESH_ATTR_VALUE.equalsIgnoreCase(upd))	response.setUpdate(true);
						else throw new IllegalStateException("Upd attribute value is not valid: "+upd );
						
						inline=true;

                	} else if (MESSAGGI_TAG_NAME.equals(vLocalPart)) {
                		inmessages=true;
                	} else if (FIELD_TAG_NAME.equals(vLocalPart)) {
                		if (inline){
							// Cod and Val are required. Each Field adds a new entry without
							// looking up its name, so a repeated Cod yields two fields. Field
							// elements outside a Line are ignored.
							String fieldName = element.getAttributeByName(new QName(COD_ATTR_NAME)).getValue();
							String val = element.getAttributeByName(new QName(VAL_ATTR_NAME)).getValue();
							
							inputField = new InputFieldPlaceHolder();
							inputField.setName(fieldName);
							inputField.setValue(val);
							response.getForm().getInputFieldList().add(inputField);
							
                		}
                	} else if (MESSAGGIO_TAG_NAME.equals(vLocalPart)) {
                		// A message inside an open Field becomes that field's message. Any other
                		// Messaggio, whether inside a Line, inside Messaggi or at top level, is
                		// added to the response messages.
                		if (null!=inputField){
                			inputField.setMessage((new XMLToMessage()).transform(element));
                		} else if (inline) {
                			response.getMessages().add(new XMLToMessage().transform(element));
                		} else if (inmessages) {
                			response.getMessages().add(new XMLToMessage().transform(element));
                		} else {
                			response.getMessages().add(new XMLToMessage().transform(element));
                		}
                	} else if (VARIABLES_TAG_NAME.equals(vLocalPart)) {
                		// The variables section is read from the same reader
            			response.setVariables(new XMLToSetupVariables().transform(xmlEventReader));
                	} else if (COMANDI_TAG_NAME.equals(vLocalPart)) {
                    	incomandi = true;
                    } else if (OGGETTO_TAG_NAME.equals(vLocalPart) && incomandi) {
                    	SmeupObject so =  new XMLToSmeupObject().transform(element);
                    	result.getCommands().add(so);
                    }
            
            } else if (event.isEndElement()) {
                EndElement element = event.asEndElement();
                LOGGER.fine("CLOSE_TAG: " + element.getName().getLocalPart());
                String vLocalPart = element.getName().getLocalPart();
               
                if (LINE_TAG_NAME.equals(vLocalPart)) {
                	inline=false;
                } else if (FIELD_TAG_NAME.equals(vLocalPart)) {
                	inputField = null;
                } else if (VARIABLES_TAG_NAME.equals(vLocalPart)) {
                } else if (MESSAGGI_TAG_NAME.equals(vLocalPart)) {
                	inmessages = false;
                } else if (COMANDI_TAG_NAME.equals(vLocalPart)) {
                	incomandi = false;
                }
            }
        }
        return response;
    }

}
