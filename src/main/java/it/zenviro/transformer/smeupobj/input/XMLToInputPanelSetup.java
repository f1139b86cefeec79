/*
 * Builds an input-panel form description from a streamed setup XML document by walking StAX events
 * in one pass. Boolean flags are set on a section's start tag and cleared on its end tag, and they
 * decide how a Field element is read. Inside Fields it defines or updates an input field; inside
 * Combo it adds a static choice or a combo function. Actions and Config attributes become
 * form-wide switches, and Oggetto elements inside Comandi become commands. Reading stops at the
 * closing Setup tag, which leaves the rest of the stream to the caller.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.transformer.smeupobj.SmeupClass;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.XMLToSmeupObject;
import it.zenviro.transformer.table.form.SmeupForm;

import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLToInputPanelSetup {

    private final static  Logger LOGGER = Logger.getLogger(XMLToInputPanelSetup.class.getName());

    private static final String FIELD_TAG_NAME = "Field";
    private static final String FIELDS_TAG_NAME = "Fields";
    private static final String CONFIG_TAG_NAME = "Config";
    private static final String ACTIONS_TAG_NAME = "Actions";
    private static final String SEARCH_TAG_NAME = "Search";
    private static final String COMBO_TAG_NAME = "Combo";
    private static final String COMANDI_TAG_NAME = "Comandi";
    private static final String OGGETTO_TAG_NAME = "Oggetto";
    private static final String SETUP_TAG_NAME = "Setup";

     /**
      * Consumes events from the reader's current position, so the caller must place it at or
      * before the Setup content. Fields and commands are added in document order. The form is
      * returned even if the stream ends without a closing Setup tag.
      */
     public static SmeupForm toSmeupForm(XMLEventReader xmlEventReader) throws XMLStreamException {
        // A FormPlaceHolder, whose setters Actions and Config use.
        FormPlaceHolder smeupForm = new FormPlaceHolder();

        // A Field start tag is read as a field definition when infields is set. Otherwise it is
        // read as a combo entry when incombo is set, and otherwise it is ignored.
        boolean infields = false;
        boolean incombo = false;
        boolean insearch = false;
        boolean incomandi = false;

        // Name of the last static combo entry, kept across Combo sections. It starts empty, so the
        // first static entry with a non-empty name always opens a new field.
        String previousFieldName = "";
        // Field currently being filled, reused by consecutive static combo entries with the same
        // name.
        InputField inputField = null;
        
        
        while (xmlEventReader.hasNext()) {
        	XMLEvent event = xmlEventReader.nextEvent();

            if (event.isStartElement()) {

                StartElement element = event.asStartElement();
                LOGGER.fine("OPEN_TAG: " + element.getName().getLocalPart());

                String vLocalPart = element.getName().getLocalPart();
                // Each of Insert, Update and Delete is true only when its attribute equals Yes,
                // ignoring case. Insert="yes" enables inserting, while Insert="Y" or a missing
                // attribute disables it.
                if (ACTIONS_TAG_NAME.equals(vLocalPart)) {
                	boolean insert=false;
                	if (null!=element.getAttributeByName(new QName("Insert")))
                		insert= "Yes".equalsIgnoreCase(element.getAttributeByName(new QName("Insert")).getValue());
                	smeupForm.setInsertEnabled(insert);
                	
                	boolean update=false;
                	if (null!=element.getAttributeByName(new QName("Update")))
                		update= "Yes".equalsIgnoreCase(element.getAttributeByName(new QName("Update")).getValue());
                	smeupForm.setUpdateEnabled(update);
                	
                	boolean delete=false;
                	if (null!=element.getAttributeByName(new QName("Delete")))
                		delete= "Yes".equalsIgnoreCase(element.getAttributeByName(new QName("Delete")).getValue());
                	smeupForm.setDeleteEnabled(delete);
                	
                } else if (FIELD_TAG_NAME.equals(vLocalPart)) {
                	if (infields){
                		// Name and IO must be present. A missing one makes getAttributeByName
                		// return null, and the getValue call then throws a NullPointerException.
                		// The remaining attributes are optional and fall back to null, false or 0.
                		String fieldName = element.getAttributeByName(new QName("Name")).getValue();
                		String io = element.getAttributeByName(new QName("IO")).getValue();
                		String useAs=null;
                		if (element.getAttributeByName(new QName("UseAs"))!=null)
                			useAs = element.getAttributeByName(new QName("UseAs")).getValue();
                		String obb=null;
                		if (element.getAttributeByName(new QName("Obb"))!=null)
                			obb = element.getAttributeByName(new QName("Obb")).getValue();
                		String ctl=null;
                		if (element.getAttributeByName(new QName("Ctl"))!=null)
                			ctl = element.getAttributeByName(new QName("Ctl")).getValue();
                		// AutoEnter is true only for the exact text 1; "true" or "Yes" give false.
                		Boolean autoEnter=false;
                		if (element.getAttributeByName(new QName("AutoEnter"))!=null)
                			autoEnter = "1".equals(element.getAttributeByName(new QName("AutoEnter")).getValue());
                		// Pox and Poy, when present, must be decimal integers, or Integer.valueOf
                		// throws NumberFormatException and parsing stops. An absent attribute
                		// means 0.
                		Integer gridPosX=0;
                		if (element.getAttributeByName(new QName("Pox"))!=null)
                			gridPosX = Integer.valueOf(element.getAttributeByName(new QName("Pox")).getValue());
                		Integer gridPosY=0;
                		if (element.getAttributeByName(new QName("Poy"))!=null)
                			gridPosY = Integer.valueOf(element.getAttributeByName(new QName("Poy")).getValue());
                		String groupSez=null;
                		if (element.getAttributeByName(new QName("Gsz"))!=null)
                			groupSez = element.getAttributeByName(new QName("Gsz")).getValue();
                		String graphComp=null;
                		if (element.getAttributeByName(new QName("Cmp"))!=null)
                			graphComp = element.getAttributeByName(new QName("Cmp")).getValue();
                		String extension=null;
                		if (element.getAttributeByName(new QName("Ext"))!=null)
                			extension = element.getAttributeByName(new QName("Ext")).getValue();
                		
                		// Fields are merged by name, so a repeated Field updates the existing
                		// entry in place. Every setter below runs, so an attribute left out the
                		// second time resets the earlier value to its default; for example, Obb
                		// becomes null.
                		inputField = smeupForm.getInputFieldByName(fieldName);  
                		if (inputField == null) {
                			inputField = new InputFieldPlaceHolder();
                			inputField.setName(fieldName);
                			smeupForm.getInputFieldList().add(inputField);
                		}
                		
                		inputField.setIO(io);
                		inputField.setUseAs(useAs);
                		inputField.setObb(obb);
                		inputField.setCtl(ctl);
                		inputField.setAutoEnter(autoEnter);
                		inputField.setGridPosX(gridPosX);
                		inputField.setGridPosY(gridPosY);
                		inputField.setGroupSez(groupSez);
                		inputField.setGraphComp(graphComp);
                		inputField.setExtension(extension);
                		
                	} else if (incombo){

                		// Name is required here as well. Des defaults to an empty string, so the
                		// text of a static entry is never null.
                		String fieldName = element.getAttributeByName(new QName("Name")).getValue();
                		String fun = null;
                		if (null != element.getAttributeByName(new QName("Funzione")))
                			fun =	element.getAttributeByName(new QName("Funzione")).getValue();
                		String val = null;
                		if (null != element.getAttributeByName(new QName("Val")))
                			val = element.getAttributeByName(new QName("Val")).getValue();
                		String des = "";
                		if (null != element.getAttributeByName(new QName("Des")))
                			des = element.getAttributeByName(new QName("Des")).getValue();
                		
                		// Static combo value: consecutive entries with the same name fill the same field
                		if (null==fun && null != val){
                	
                			// For example, entries A=1, A=2, B=X give field A with two values and
                			// field B with one. Fields opened here are appended without a lookup
                			// by name.
                			if (!fieldName.equals(previousFieldName)){
                				inputField = new InputFieldPlaceHolder();
                				inputField.setName(fieldName);
                				// IO is fixed to C only for fields created from static values.
                				inputField.setIO("C");
                				smeupForm.getInputFieldList().add(inputField);
                			}
                			// Each value becomes an object with an empty class, the Val as its
                			// code and the Des as its text.
                			SmeupObject so = new SmeupObject();
                			so.setSmeupClass(new SmeupClass());
                			so.setCodice(val);
                			so.setTesto(des);
                			if (null!=inputField)
                				inputField.getComboValues().add(so);
                			previousFieldName = fieldName;
                		
                		}
                		else {
                			// Reached when Funzione is present or Val is missing. The field is
                			// found by name or created, then gets the function, which is null when
                			// both attributes are missing. inputField is then cleared, so it no
                			// longer points at this field for later static entries.
                			inputField = smeupForm.getInputFieldByName(fieldName);  
                			if (inputField == null) {
                				inputField = new InputFieldPlaceHolder();
                				inputField.setName(fieldName);
                				smeupForm.getInputFieldList().add(inputField);
                			}
                			inputField.setComboFun(fun);
                			inputField = null;
                		}
                	}
                } else if (FIELDS_TAG_NAME.equals(vLocalPart)) {
                	infields = true;
                } else if (SEARCH_TAG_NAME.equals(vLocalPart)) { 
                	insearch = true;
                } else if (COMBO_TAG_NAME.equals(vLocalPart)) {
                	incombo = true;
                } else if (CONFIG_TAG_NAME.equals(vLocalPart)) {
                	// InitRow and AlwaysUpdate follow the same rule as Actions: true only for Yes
                	// in any case, and false when absent.
                	boolean initRow = false;                	
                	if (null != element.getAttributeByName(new QName("InitRow"))) {                		
                		initRow = "Yes".equalsIgnoreCase(element.getAttributeByName(new QName("InitRow")).getValue());
                	}
                	boolean alwaysUpdate = false;                	
                	if (null != element.getAttributeByName(new QName("AlwaysUpdate"))) {                		
                		alwaysUpdate= "Yes".equalsIgnoreCase(element.getAttributeByName(new QName("AlwaysUpdate")).getValue());
                	}
                	
                	smeupForm.setInitRow(initRow);
                	smeupForm.setAlwaysUpdate(alwaysUpdate);
                	
                } else if (COMANDI_TAG_NAME.equals(vLocalPart)) {
                	incomandi = true;
                } else if (OGGETTO_TAG_NAME.equals(vLocalPart) && incomandi) {
                	SmeupObject so =  new XMLToSmeupObject().transform(element);
                	smeupForm.getCommands().add(so);
                	
                }
            
            } else if (event.isEndElement()) {
                EndElement element = event.asEndElement();
                LOGGER.fine("CLOSE_TAG: " + element.getName().getLocalPart());
                String vLocalPart = element.getName().getLocalPart();
                // Empty branches mark end tags that change no state.
                if (ACTIONS_TAG_NAME.equals(vLocalPart)) {
                } else if (FIELD_TAG_NAME.equals(vLocalPart)) {
                } else if (FIELDS_TAG_NAME.equals(vLocalPart)) {
                	infields = false;
                } else if (SEARCH_TAG_NAME.equals(vLocalPart)) { 
                	insearch = false;
                } else if (COMBO_TAG_NAME.equals(vLocalPart)) {
                	incombo = false;
                } else if (CONFIG_TAG_NAME.equals(vLocalPart)) {                	
                } else if (COMANDI_TAG_NAME.equals(vLocalPart)) {
                	incomandi = false;
                } else if (SETUP_TAG_NAME.equals(vLocalPart)) {
                	// Stops at the closing Setup tag without reading further, so events after it
                	// stay available on the reader.
                	break;
                }
            }
        }
        return smeupForm;
    }

}
