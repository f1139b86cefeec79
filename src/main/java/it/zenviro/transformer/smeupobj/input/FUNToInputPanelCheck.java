package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.Connection;
import it.zenviro.loocup.connector.SmeUpException;
import it.zenviro.loocup.connector.reader.SmeupEventReader;
import it.zenviro.transformer.ConversionException;
import it.zenviro.transformer.table.FUNToSmeupTable;
import it.zenviro.transformer.table.SmeupTable;
import it.zenviro.transformer.table.form.InputPanelResponse;
import it.zenviro.transformer.table.form.SmeupForm;
import it.zenviro.transformer.table.form.SmeupFormImplTable;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * This object transform FUN call for Input Panel Check to {@link InputPanelResponse} object.
 *
 */
public class FUNToInputPanelCheck {
    /**
     * Stays null with the no-arg constructor until setConnection is called; transform passes it on
     * to FUNToSmeupTable unchecked.
     */
    private Connection connection;
    private static final Logger LOGGER = Logger.getLogger(FUNToInputPanelCheck.class.getName());
    
    public FUNToInputPanelCheck(){}
    
    public FUNToInputPanelCheck(Connection connection) {
        this.connection = connection;
    }
    
    public Connection getConnection() {
        return connection;
    }
    
    public void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    /**
     * Transform Full FUN output to Input Panel response.
     * 
     * @param funAsString FUN call to translate
     * @param inputPanelForm Object of previous state
     * @return {@link InputPanelResponse }
     */
    public InputPanelResponse transform(String funAsString, SmeupForm inputPanelForm){
        // Replaced at the update step, so this empty response is returned only if that step is
        // never reached.
        InputPanelResponse response=new InputPanelResponse();
        LOGGER.log(Level.FINEST,"Transforming fun: {0}",funAsString);
        XMLEventReader xmlEventReader = null;
        try {
            //Utilizzo la conversione in tabella solo per ottenere la stringa xml
            FUNToSmeupTable funToTable = new FUNToSmeupTable();
            funToTable.setConnection(getConnection());
            SmeupTable st=funToTable.transform(funAsString);
            // The table's debug info is used as the raw XML text of the reply. It is parsed twice
            // below, each time with a new reader, because an XMLEventReader can be read only once.
            String xmlAsString=st.getDebugInfo();
            //Se non ho righe creo la forma con tutti i campi vuoti
            if(st.getRowCount()==0)st.addEmptyRow();
             
            //Utilizzo la tabella per recuperare dati precedenti come ultima parte del merge
            SmeupForm mainForm=new SmeupFormImplTable(st,0);
            // The merges run in order: table values, then setup, then update. Each merge
            // overwrites only non-null attributes, so a later step wins wherever it sets a value,
            // and earlier values survive where it does not.
            mergeForm(mainForm, inputPanelForm);
            
            //Traduco la parte di layout (<setup> al solito posto!)
            xmlEventReader = new SmeupEventReader(new StringReader(xmlAsString) );
            SmeupForm formSetup=XMLToInputPanelSetup.toSmeupForm(xmlEventReader);
            //e faccio il merge con l'originale che ha le combo già completate
            mergeForm(formSetup, inputPanelForm);
            
            //Ora carico i messaggi dell'update
            xmlEventReader.close();
            xmlEventReader = new SmeupEventReader(new StringReader(xmlAsString) );
            response=XMLToInputPanelUpdate.toInputPanelResponse(xmlEventReader);
            SmeupForm formUpdate=response.getForm();
            //e ne faccio il merge
            mergeForm(formUpdate, inputPanelForm);
            //rivalorizzo la risposta
            response.setForm(inputPanelForm);
        } catch (XMLStreamException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            // Only the message of the XML error is kept in the ConversionException; the stack
            // trace goes to the log.
            throw new ConversionException(ex.getMessage());
        } catch (SmeUpException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            // SmeUpException is logged and rethrown unchanged, so callers still see the
            // connector's own exception type.
            throw ex;
        }finally{
            try {
                // A failure on close is logged and not thrown, so it does not replace the result
                // or an exception already in flight.
                if(null!=xmlEventReader)
                    xmlEventReader.close();
            } catch (XMLStreamException exception) {
                LOGGER.log(Level.SEVERE,exception.getMessage());
            }
        }
        return response;
    }
    
    /**
     * Copies every non-null field attribute of formFrom onto the field of formTo with the same
     * name; null means "keep the target's value". Form-level settings are cast to
     * SmeupFormImplTable, so formTo must be of that type whenever formFrom carries commands or any
     * of the flags.
     */
    private static void mergeForm(SmeupForm formFrom, SmeupForm formTo){
        
        if(formFrom.getInputFieldList()!=null && !formFrom.getInputFieldList().isEmpty()){
            
            for (InputField  fieldFrom: formFrom.getInputFieldList()) {
                // formTo must already hold every field. An extra field in formFrom is logged and
                // skipped, never added.
                InputField fieldTo=formTo.getInputFieldByName(fieldFrom.getName());
                if(fieldTo==null){
                    LOGGER.log(Level.SEVERE, "Field {0} not found in original input panel", fieldFrom.getName());
                    continue;
                }
                //SORGENTE=Status di trasformazione attuale
                //DESTINAZIONE=Campo del pannello originale con informazioni tipo combolist che non vengono trasformate dalla formattazione del LoocUpTypedForm
                if(null!=fieldFrom.getComboFun())
                    fieldTo.setComboFun(fieldFrom.getComboFun());
                if(null!=fieldFrom.getMessage())
                    fieldTo.setMessage(fieldFrom.getMessage());
                if(null!=fieldFrom.getIO())
                    fieldTo.setIO(fieldFrom.getIO());
                if(null!=fieldFrom.getUseAs())
                    fieldTo.setUseAs(fieldFrom.getUseAs());
                
                if(null!=fieldFrom.getObb())
                    fieldTo.setObb(fieldFrom.getObb());
                if(null!=fieldFrom.getCtl())
                    fieldTo.setCtl(fieldFrom.getCtl());
                if(null!=fieldFrom.getComboValues())
                    fieldTo.setComboValues(fieldFrom.getComboValues());
                if(null!=fieldFrom.getValue())
                    fieldTo.setValue(fieldFrom.getValue());
                if(null!=fieldFrom.getAutoEnter())
                    fieldTo.setAutoEnter(fieldFrom.getAutoEnter());
            }
            
        }
        // Commands are replaced as a whole list. An empty or null list leaves the target's
        // commands unchanged.
        if(formFrom.getCommands()!=null && !formFrom.getCommands().isEmpty()){
            ((SmeupFormImplTable)formTo).setCommands(formFrom.getCommands());
        }
        // The source's init-row value is stored as the target's auto-init flag.
        if(formFrom.getInitRow()!=null)
            ((SmeupFormImplTable)formTo).setAutoInit(formFrom.getInitRow());
        if(formFrom.updateEnabled()!=null)
            ((SmeupFormImplTable)formTo).setUpdateEnabled(formFrom.updateEnabled());
        
        if(formFrom.insertEnabled()!=null)
            ((SmeupFormImplTable)formTo).setInsertEnabled(formFrom.insertEnabled());
        
        if(formFrom.deleteEnabled()!=null)
            ((SmeupFormImplTable)formTo).setDeleteEnabled(formFrom.deleteEnabled());
        
    }
}
