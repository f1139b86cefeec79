/*
 * Forwards every SmeupTable operation to a single held SmeupTable, so a subclass can change table
 * behaviour by overriding only the methods it needs and inheriting the rest. Every delegating
 * method reaches the target through getWrapped() rather than the field, so calls go to whatever
 * getWrapped() returns at that moment, and setWrapped redirects all later calls. The wrapper keeps
 * no table state of its own: setters, row additions and sorting act on the wrapped table, and any
 * other holder of that same table sees the change.
 */
package it.zenviro.transformer.table;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SmeupVariables;
import it.zenviro.transformer.Service;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class is needed to extend a SmeupTable: every call is delegated to the wrapped table.
 */
public class SmeupTableWrapper implements SmeupTable {

    private static final long serialVersionUID = 1L;
    /**
     * Target of every delegated call. It holds the very instance passed in. It must be non-null
     * before any delegating method runs, otherwise that call throws NullPointerException.
     */
    private SmeupTable wrapped;

    /**
     * Stores the reference as given without a null check, so a null table only fails at the first
     * delegated call.
     */
    public SmeupTableWrapper(SmeupTable smeupTable) {
        wrapped = smeupTable;
    }

    @Override
    public Setup getSetup() {
        return getWrapped().getSetup();
    }

    @Override
    public Column getColumn(int index) {
        return getWrapped().getColumn(index);
    }

    @Override
    public List<Map<String, SmeupObject>> getRowsOrderedBy(String... cols) {
        // The varargs columns are passed through unchanged; how rows are ordered is decided
        // entirely by the wrapped table.
        return getWrapped().getRowsOrderedBy(cols);
    }

    @Override
    public List<Map<String, SmeupObject>> getRowsOrderedBy(String[] cols, boolean[] descs) {
        // Both arrays are passed as they are; pairing each column with its descending flag, and
        // handling arrays of different length, is left to the wrapped table.
        return getWrapped().getRowsOrderedBy(cols, descs);
    }

    @Override
    public Column getColumnByName(String name) {
        return getWrapped().getColumnByName(name);
    }

    @Override
    public int getColumnCount() {
        return getWrapped().getColumnCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return getWrapped().getColumnName(columnIndex);
    }

    @Override
    public List<String> getColumnNames() {
        return getWrapped().getColumnNames();
    }

    @Override
    public Collection<Column> getColumns() {
        return getWrapped().getColumns();
    }

    @Override
    public Map<String, Column> getColumnsMap() {
        return getWrapped().getColumnsMap();
    }

    @Override
    public List<SmeupObject> getColumnValues(String code) {
        return getWrapped().getColumnValues(code);
    }

    @Override
    public List<Map<String, SmeupObject>> getRows() {
        return getWrapped().getRows();
    }

    @Override
    public List<Column> getVisibleColumns() {
        return getWrapped().getVisibleColumns();
    }

    @Override
    public int getRowCount() {
        return getWrapped().getRowCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return getWrapped().getColumnIndex(columnName);
    }

    @Override
    public Column getNextColumn(String columnName) {
        return getWrapped().getNextColumn(columnName);
    }

    @Override
    public Column getPrevColumn(String columnName) {
        return getWrapped().getPrevColumn(columnName);
    }

    @Override
    public Service getService() {
        return getWrapped().getService();
    }

    @Override
    public Map<String, SmeupObject> getSelection() {
        return getWrapped().getSelection();
    }

    @Override
    public List<SmeUpMessage> getMessages() {
        return getWrapped().getMessages();
    }

    @Override
    public void setMessages(List<SmeUpMessage> messages) {
        // Nothing is stored locally: the messages go to the wrapped table, and getMessages reads
        // them back from there.
        getWrapped().setMessages(messages);
    }

    @Override
    public String getDebugInfo() {
        return getWrapped().getDebugInfo();
    }

    @Override
    public void setDebugInfo(String debugInfo) {
        // Subclasses that want debug text kept on the wrapper rather than the table must override
        // this and getDebugInfo together.
        getWrapped().setDebugInfo(debugInfo);
    }

    /**
     * Single access point used by every delegating method, so a subclass overriding it changes
     * where all calls go.
     */
    public SmeupTable getWrapped() {
        return wrapped;
    }

    public void setWrapped(SmeupTable wrapped) {
        // Swaps the target for all subsequent calls. Rows, setup, messages and other state held by
        // the previous table are not carried over, since the wrapper copies nothing.
        this.wrapped = wrapped;
    }

    @Override
    public void setSetup(Setup setup) {
        getWrapped().setSetup(setup);
    }

    @Override
    public SmeupObject sum(String code) {
        return getWrapped().sum(code);
    }

    @Override
    public SmeupObject avg(String code) {
        return getWrapped().avg(code);
    }

    @Override
    public SmeupObject count(String code) {
        return getWrapped().count(code);
    }

    @Override
    public SmeupVariables getVariables() {
        return getWrapped().getVariables();
    }

    @Override
    public void setVariables(SmeupVariables variables) {
        getWrapped().setVariables(variables);
    }

    @Override
    public List<SmeupObject> getColumnValuesByIndex(Integer columnIndex) {
        return getWrapped().getColumnValuesByIndex(columnIndex);
    }

    @Override
    public UIPopup getUIPopup() {
        return getWrapped().getUIPopup();
    }

    @Override
    public void setUIPopup(UIPopup uiPopup) {
        getWrapped().setUIPopup(uiPopup);
    }

    @Override
    public void setFun(String fun) {
        getWrapped().setFun(fun);
    }

    @Override
    public String getFun() {
        return getWrapped().getFun();
    }

    @Override
    public void setService(Service service) {
        getWrapped().setService(service);
    }

    @Override
    public void addRow(Map<String, SmeupObject> r) {
        getWrapped().addRow(r);
    }

    @Override
    public Map<String, SmeupObject> addNewRow(Map<Column, String> map) {
        // Whatever row the wrapped table builds from the column-to-text map is returned as is;
        // this wrapper adds no conversion.
        return getWrapped().addNewRow(map);
    }

    @Override
    public Map<String, SmeupObject> addEmptyRow() {
        return getWrapped().addEmptyRow();
    }

    @Override
    public Map<String, SmeupObject> newEmptyRow() {
        return getWrapped().newEmptyRow();
    }

    @Override
    public void sortBy(String[] cols, boolean[] descs) {
        // The sort runs inside the wrapped table, which receives the same column and direction
        // arrays as the caller passed.
        getWrapped().sortBy(cols, descs);
    }

}
