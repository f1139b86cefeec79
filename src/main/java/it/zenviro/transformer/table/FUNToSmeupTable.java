/*
 * Runs a FUN through a Connection and reads the XML reply into a SmeupTable. The reply's events
 * pass through a chain of readers, each wrapping the last, while the rows are extracted. Once the
 * rows are in, the table takes each reader's result, the FUN string and the statement's debug
 * info. The outermost reader is closed whether or not the read succeeds.
 */
package it.zenviro.transformer.table;

import it.zenviro.loocup.connector.Connection;
import it.zenviro.loocup.connector.PreparedStatement;
import it.zenviro.loocup.connector.SmeUpException;
import it.zenviro.loocup.connector.reader.MessageEventReader;
import it.zenviro.loocup.connector.reader.SetupEventReader;
import it.zenviro.loocup.connector.reader.UIPopupEventReader;
import it.zenviro.loocup.connector.reader.VariablesEventReader;
import it.zenviro.transformer.ConversionException;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;

/**
 * Trasforma un fun in una {@link SmeupTable}.
 */
public class FUNToSmeupTable {
    private Connection connection;
    private static final Logger LOGGER = Logger.getLogger(FUNToSmeupTable.class.getName());

    public FUNToSmeupTable() {
    }

    public FUNToSmeupTable(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Runs the fun and reads its reply into a table, with its setup, variables, popup, messages
     * and the reply's text as debug info.
     */
    public SmeupTable transform(String funAsString) {
        // Needs a connection from the constructor or from setConnection; the no-argument
        // constructor leaves it null.
        PreparedStatement preparedStatement = getConnection().prepareStatement(funAsString);
        // Declared outside the try so the finally block can close it; it stays null when
        // executeQuery fails.
        MessageEventReader messageEventReader = null;
        try {
            XMLEventReader xmlEventReader = preparedStatement.executeQuery();
            SetupEventReader setupEventReader = new SetupEventReader(xmlEventReader);
            VariablesEventReader variablesEventReader = new VariablesEventReader(setupEventReader);
            UIPopupEventReader popupEventReader = new UIPopupEventReader(variablesEventReader);
            // The readers are wrapped innermost to outermost as setup, variables, popup and
            // messages. Rows are read through the outermost, so every event passes through all
            // four.
            messageEventReader = new MessageEventReader(popupEventReader);
            TableTransformer<StartElement, Map<String, SmeupObject>> rowTransformer = new TableTransformer<StartElement, Map<String, SmeupObject>>() {
                @Override
                public Map<String, SmeupObject> transform(StartElement startElement) {
                    // Reads the service and columns from the transformer's table, so that table
                    // must be set before the first row is transformed; each row follows the
                    // columns' order.
                    return SmeupTableUtils.toRow(getSmeupTable().getService(), getSmeupTable().getColumns(), startElement);
                }
            };
            List<Map<String, SmeupObject>> rows = XMLTableToList.extract(rowTransformer, messageEventReader);
            messageEventReader.flush();
            // The table is taken from the transformer only after extraction, and the rows are
            // added to it here.
            SmeupTable table = rowTransformer.getSmeupTable();
            rows.forEach(table::addRow);
            table.setFun(funAsString);
            table.setMessages(messageEventReader.getMessages());
            table.setSetup(setupEventReader.getSetup());
            table.setVariables(variablesEventReader.getSetupVariables());
            table.setUIPopup(popupEventReader.getUIPopup());
            table.setDebugInfo(preparedStatement.getDebugInfo());
            return table;
        } catch (XMLStreamException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            throw new ConversionException(ex.getMessage());
        } catch (SmeUpException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            try {
                if (null != messageEventReader)
                    messageEventReader.close();
            } catch (XMLStreamException exception) {
                LOGGER.log(Level.SEVERE, exception.getMessage());
            }
        }
    }
}
