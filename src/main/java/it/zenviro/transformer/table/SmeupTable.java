/*
 * Extends SmeupDataStructure with a table's columns and its rows keyed by column code. It adds
 * ordering, sums, averages and counts over a column, row builders, and the reply's service,
 * selection and debug info. Columns are addressed both by code and by position, and each row is a
 * map from column code to SmeupObject.
 */
package it.zenviro.transformer.table;

import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.transformer.Service;
import it.zenviro.transformer.SmeupDataStructure;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A table read from a reply: its columns and its rows, each row keyed by column code.
 */
public interface SmeupTable extends SmeupDataStructure {

    Column getColumn(int index);

    /**
     * In SmeupTableImpl these return a sorted copy, while sortBy reorders the table's own rows.
     */
    List<Map<String, SmeupObject>> getRowsOrderedBy(String... cols);

    List<Map<String, SmeupObject>> getRowsOrderedBy(String[] cols, boolean[] descs);

    Column getColumnByName(String name);

    int getColumnCount();

    String getColumnName(int columnIndex);

    List<String> getColumnNames();

    Collection<Column> getColumns();

    Map<String, Column> getColumnsMap();

    List<SmeupObject> getColumnValues(String code);

    List<Map<String, SmeupObject>> getRows();

    List<Column> getVisibleColumns();

    int getRowCount();

    int getColumnIndex(String columnName);

    Column getNextColumn(String columnName);

    Column getPrevColumn(String columnName);

    Service getService();

    Map<String, SmeupObject> getSelection();

    void setMessages(List<SmeUpMessage> messages);

    String getDebugInfo();

    void setDebugInfo(String debugInfo);

    /**
     * SmeupTableImpl returns NR objects whose code holds the result.
     */
    SmeupObject sum(String code);

    SmeupObject avg(String code);

    SmeupObject count(String code);

    List<SmeupObject> getColumnValuesByIndex(Integer columnIndex);

    void setService(Service service);

    void addRow(Map<String, SmeupObject> r);

    /**
     * Keys are Column objects and values are codes; SmeupTableImpl fills them into a fresh empty
     * row.
     */
    Map<String, SmeupObject> addNewRow(Map<Column, String> map);

    Map<String, SmeupObject> addEmptyRow();

    Map<String, SmeupObject> newEmptyRow();

    void sortBy(String[] cols, boolean[] descs);
}
