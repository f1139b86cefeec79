/*
 * Runs a FUN call for an input panel update and returns the response built by
 * XMLToInputPanelUpdate, which carries the form together with its messages. Unlike the init and
 * setup transformers, it does not create the response itself; it takes the parser's object and
 * adds the statement's debug info to it. The connection must be set beforehand. Exceptions are
 * handled the same way: XML errors are wrapped in ConversionException, SmeUpException is logged
 * and rethrown, and the reader is closed in finally.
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
 * This object transform FUN call for Input Panel Update to {@link InputPanelResponse} object.
 *
 */
public class FUNToInputPanelUpdate {
    private Connection connection;
    private static final Logger LOGGER = Logger.getLogger(FUNToInputPanelUpdate.class.getName());
    
    public FUNToInputPanelUpdate(){}
    
    public FUNToInputPanelUpdate(Connection connection) {
        this.connection = connection;
    }
    
    public Connection getConnection() {
        return connection;
    }
    
    public void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    public InputPanelResponse transform(String funAsString){
        // The method returns only after this has been replaced by the parser's result, because
        // every earlier failure leaves through an exception.
        InputPanelResponse response=null;
        LOGGER.log(Level.FINEST,"Transforming fun: {0}",funAsString);
        
        PreparedStatement preparedStatement = getConnection().prepareStatement(funAsString);
        XMLEventReader xmlEventReader = null;
        try {
            xmlEventReader = preparedStatement.executeQuery();
            response=XMLToInputPanelUpdate.toInputPanelResponse(xmlEventReader);
            
            response.setDebugInfo(preparedStatement.getDebugInfo());
        } catch (XMLStreamException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            // Only the message of the XMLStreamException is kept in the ConversionException that
            // is thrown.
            throw new ConversionException(ex.getMessage());
        } catch (SmeUpException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            throw ex;
        }finally{
            try {
                if(null!=xmlEventReader)
                    xmlEventReader.close();
            } catch (XMLStreamException exception) {
                // A failed close is logged and ignored, so the response or the exception in flight
                // is unaffected.
                LOGGER.log(Level.SEVERE,exception.getMessage());
            }
        }
        return response;
    }
}
