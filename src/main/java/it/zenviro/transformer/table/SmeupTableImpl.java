/*
 * Keeps columns in a LinkedHashMap by code and rows as a list of maps from column code to
 * SmeupObject, plus the reply data that FUNToSmeupTable sets. Positional column access walks the
 * map's insertion order. Ordering uses one comparator built from column codes and direction flags.
 * sum, avg and count read a column's values and return the result as an NR object with an empty
 * parameter.
 */
package it.zenviro.transformer.table;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SmeupVariables;
import it.zenviro.transformer.Service;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The table read from a reply: columns in document order and rows keyed by column code.
 */
public class SmeupTableImpl implements SmeupTable {

    private static final long serialVersionUID = 1L;

    /**
     * Insertion order is the column order, which getColumn, getColumnNames and getColumnIndex all
     * rely on.
     */
    private final Map<String, Column> columnsMap = new LinkedHashMap<>();
    private final List<Map<String, SmeupObject>> rows = new ArrayList<>();
    private Service service;
    private String fun;
    private Setup setup;
    private List<SmeUpMessage> messages;
    private SmeupVariables variables;
    private UIPopup uiPopup;
    private String debugInfo;
    private Map<String, SmeupObject> selection;

    @Override
    public Map<String, Column> getColumnsMap() {
        return columnsMap;
    }

    @Override
    public Collection<Column> getColumns() {
        // A read-only view that stays live over the map; getColumnsMap returns the map itself for
        // changes.
        return Collections.unmodifiableCollection(columnsMap.values());
    }

    @Override
    public Column getColumn(int index) {
        // Copies the values on each call, so positional access costs linear time; an index out of
        // range throws IndexOutOfBoundsException.
        return new ArrayList<>(columnsMap.values()).get(index);
    }

    @Override
    public Column getColumnByName(String name) {
        return columnsMap.get(name);
    }

    @Override
    public int getColumnCount() {
        return columnsMap.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return getColumn(columnIndex).getCode();
    }

    @Override
    public List<String> getColumnNames() {
        return new ArrayList<>(columnsMap.keySet());
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Returns -1 for an unknown code, and is linear in the column count.
        return getColumnNames().indexOf(columnName);
    }

    @Override
    public Column getNextColumn(String columnName) {
        int index = getColumnIndex(columnName);
        // With columns A, B and C, the next of B is C, the next of C is null, and an unknown name
        // gives null.
        return index < 0 || index + 1 >= getColumnCount() ? null : getColumn(index + 1);
    }

    @Override
    public Column getPrevColumn(String columnName) {
        int index = getColumnIndex(columnName);
        // The previous of A is null, since index 0 has no column before it.
        return index <= 0 ? null : getColumn(index - 1);
    }

    @Override
    public List<Column> getVisibleColumns() {
        return columnsMap.values().stream().filter(c -> !c.isHidden()).collect(Collectors.toList());
    }

    @Override
    public List<Map<String, SmeupObject>> getRows() {
        // The live list, so additions or sorting by callers change the table.
        return rows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public void addRow(Map<String, SmeupObject> r) {
        // Not checked against the columns; a row lacking a column's code gives null in
        // getColumnValues.
        rows.add(r);
    }

    /**
     * A row of empty-code objects of each column's class, not added to the table.
     */
    @Override
    public Map<String, SmeupObject> newEmptyRow() {
        Map<String, SmeupObject> row = new LinkedHashMap<>();
        for (Column column : columnsMap.values()) {
            // Ogg CNCLI gives CN;CLI; and so an object of type CN, parameter CLI and empty code;
            // an empty Ogg gives ;; and an object with an empty type.
            row.put(column.getCode(), new SmeupObject(column.getCanonicalForm() + ";"));
        }
        return row;
    }

    @Override
    public Map<String, SmeupObject> addEmptyRow() {
        Map<String, SmeupObject> row = newEmptyRow();
        addRow(row);
        return row;
    }

    /**
     * Adds an empty row whose given columns take the given codes.
     */
    @Override
    public Map<String, SmeupObject> addNewRow(Map<Column, String> map) {
        Map<String, SmeupObject> row = newEmptyRow();
        // Each key must be a column of this table, looked up by its code; otherwise row.get
        // returns null and setCodice throws NullPointerException.
        map.forEach((column, code) -> row.get(column.getCode()).setCodice(code));
        addRow(row);
        return row;
    }

    @Override
    public List<SmeupObject> getColumnValues(String code) {
        // One entry per row in row order, null where a row lacks the code.
        return rows.stream().map(r -> r.get(code)).collect(Collectors.toList());
    }

    @Override
    public List<SmeupObject> getColumnValuesByIndex(Integer columnIndex) {
        return getColumnValues(getColumnName(columnIndex));
    }

    @Override
    public List<Map<String, SmeupObject>> getRowsOrderedBy(String... cols) {
        // All flags are false, so every listed column sorts ascending.
        return getRowsOrderedBy(cols, new boolean[cols.length]);
    }

    @Override
    public List<Map<String, SmeupObject>> getRowsOrderedBy(String[] cols, boolean[] descs) {
        List<Map<String, SmeupObject>> ordered = new ArrayList<>(rows);
        // Sorts a copy, so the table's rows keep their order. List.sort is stable, so rows equal
        // on every listed column keep their relative order.
        ordered.sort(comparator(cols, descs));
        return ordered;
    }

    @Override
    public void sortBy(String[] cols, boolean[] descs) {
        // Uses the same comparator as getRowsOrderedBy but reorders the table's own rows.
        rows.sort(comparator(cols, descs));
    }

    /**
     * Compares rows column by column; numbers by value, other cells by code.
     */
    private static Comparator<Map<String, SmeupObject>> comparator(String[] cols, boolean[] descs) {
        return (a, b) -> {
            // The first listed column that differs decides; descs must be at least as long as
            // cols.
            for (int i = 0; i < cols.length; i++) {
                int result = compare(a.get(cols[i]), b.get(cols[i]));
                if (0 != result) {
                    return descs[i] ? -result : result;
                }
            }
            return 0;
        };
    }

    private static int compare(SmeupObject a, SmeupObject b) {
        // Applies only when both objects are NR. Codes 9 and 10 then order 9 before 10 by value,
        // whereas as plain strings 10 comes before 9. A blank NR code reads as null and sorts
        // first.
        if (a.isNumber() && b.isNumber()) {
            return Comparator.nullsFirst(Comparator.<BigDecimal>naturalOrder()).compare(a.asNumber(), b.asNumber());
        }
        return a.getCodice().compareTo(b.getCodice());
    }

    private List<BigDecimal> numbers(String code) {
        // Blank codes are skipped; a non-blank code that is not a number makes asNumber throw.
        return getColumnValues(code).stream().map(SmeupObject::asNumber).filter(n -> null != n).collect(Collectors.toList());
    }

    @Override
    public SmeupObject sum(String code) {
        // Codes 1.5, blank and 2 give 3.5, and an empty column gives 0.
        return new SmeupObject("NR", "", numbers(code).stream().reduce(BigDecimal.ZERO, BigDecimal::add).toPlainString());
    }

    /**
     * The average of the column's values; with no value, an empty code.
     */
    @Override
    public SmeupObject avg(String code) {
        List<BigDecimal> numbers = numbers(code);
        // Divides to 16 significant digits and drops trailing zeros: 1, 1 and 2 give
        // 1.333333333333333, while 2 and 4 give 3.
        String avg = numbers.isEmpty() ? ""
                : numbers.stream().reduce(BigDecimal.ZERO, BigDecimal::add)
                        .divide(BigDecimal.valueOf(numbers.size()), MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
        return new SmeupObject("NR", "", avg);
    }

    @Override
    public SmeupObject count(String code) {
        // Counts non-blank codes of any type, so a cell of spaces is not counted but a 0 is.
        long count = getColumnValues(code).stream().filter(o -> !o.getCodice().trim().isEmpty()).count();
        return new SmeupObject("NR", "", String.valueOf(count));
    }

    @Override
    public Map<String, SmeupObject> getSelection() {
        return selection;
    }

    public void setSelection(Map<String, SmeupObject> selection) {
        this.selection = selection;
    }

    @Override
    public Service getService() {
        return service;
    }

    @Override
    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public String getFun() {
        return fun;
    }

    @Override
    public void setFun(String fun) {
        this.fun = fun;
    }

    @Override
    public Setup getSetup() {
        return setup;
    }

    @Override
    public void setSetup(Setup setup) {
        this.setup = setup;
    }

    @Override
    public List<SmeUpMessage> getMessages() {
        return messages;
    }

    @Override
    public void setMessages(List<SmeUpMessage> messages) {
        this.messages = messages;
    }

    @Override
    public SmeupVariables getVariables() {
        return variables;
    }

    @Override
    public void setVariables(SmeupVariables variables) {
        this.variables = variables;
    }

    @Override
    public UIPopup getUIPopup() {
        return uiPopup;
    }

    @Override
    public void setUIPopup(UIPopup uiPopup) {
        this.uiPopup = uiPopup;
    }

    @Override
    public String getDebugInfo() {
        return debugInfo;
    }

    @Override
    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }
}
