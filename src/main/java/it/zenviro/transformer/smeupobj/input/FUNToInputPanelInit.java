/*
 * Runs a FUN call for the initial state of an input panel and turns its XML reply into an
 * InputPanelResponse. A connection must be set through the constructor or the setter before
 * transform is called. transform prepares a statement on that connection, executes it to get a
 * StAX event reader, builds the form with XMLToInputPanelInit and copies the statement's debug
 * info into the response. XML errors are rethrown as ConversionException, SmeUpException is logged
 * and rethrown unchanged, and the reader is closed on every exit.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.Connection;
import it.zenviro.loocup.connector.PreparedStatement;
import it.zenviro.loocup.connector.SmeUpException;
import it.zenviro.transformer.ConversionException;
import it.zenviro.transformer.table.form.InputPanelResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

/**
 * This object transform FUN call for Input Panel Init to {@link InputPanelResponse} object.
 *
 */
public class FUNToInputPanelInit {
    private Connection connection;
    private static final Logger LOGGER = Logger.getLogger(FUNToInputPanelInit.class.getName());
    
    public FUNToInputPanelInit(){}
    
    public FUNToInputPanelInit(Connection connection) {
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
     * @return InputPanelResponse
     */
    public InputPanelResponse transform(String funAsString){
        InputPanelResponse response=new InputPanelResponse();
        LOGGER.log(Level.FINEST,"Transforming fun: {0}",funAsString);
        
        // This is created outside the try, so an exception thrown while preparing the statement is
        // neither logged nor wrapped here.
        PreparedStatement preparedStatement = getConnection().prepareStatement(funAsString);
        XMLEventReader xmlEventReader = null;
        try {
            xmlEventReader = preparedStatement.executeQuery();
            response.setForm(XMLToInputPanelInit.toSmeupForm(xmlEventReader));
            response.setDebugInfo(preparedStatement.getDebugInfo());
        } catch (XMLStreamException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            // Only the message is carried into the ConversionException; the original stack trace
            // survives only in the SEVERE log entry.
            throw new ConversionException(ex.getMessage());
        } catch (SmeUpException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            // The exception is logged here and also propagates, so callers that log it again
            // produce a second entry.
            throw ex;
        }finally{
            try {
                if(null!=xmlEventReader)
                    xmlEventReader.close();
            } catch (XMLStreamException exception) {
                // A failure to close is logged and swallowed, so it cannot replace the returned
                // response or an exception already propagating.
                LOGGER.log(Level.SEVERE,exception.getMessage());
            }
        }
        return response;
    }
}
