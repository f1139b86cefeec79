/*
 * Presents a wrapped SmeupTable as a form. The constructor builds one input field per table
 * column, each bound to this form and to the given index, while table operations still delegate to
 * the wrapped table. Permission flags, mode flags, commands and debug text are kept here rather
 * than in the table. Update mode is not stored but derived as neither insert nor delete mode. The
 * field list is built once, so later column changes or setWrapped calls do not rebuild it.
 */
package it.zenviro.transformer.table.form;

import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.input.InputField;
import it.zenviro.transformer.smeupobj.input.InputFieldSmeupTableImpl;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.SmeupTable;
import it.zenviro.transformer.table.SmeupTableWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SmeupFormImplTable extends SmeupTableWrapper implements SmeupForm {

    private static final long serialVersionUID = 1L;

    /**
     * Filled in the constructor; package-private, so same-package code can replace it directly.
     */
    List<InputField> inputFields = null;

    private List<SmeupObject> commands;

    private boolean insertEnabled = false;

    private boolean updateEnabled = false;

    private boolean deleteEnabled = false;

    private boolean autoInit = false;

    private boolean insertMode = false;

    private boolean deleteMode = false;

    private boolean alwaysUpdate = false;

    private String debugInfo;

    public SmeupFormImplTable(SmeupTable smeupTable, int index) {
        super(smeupTable);
        // Runs after super has stored the table, because building the fields reads getColumns()
        // through the delegation.
        this.initInputFieldList(index);
    }

    @Override
    public Boolean getInitRow() {
        return autoInit;
    }

    @Override
    public Boolean deleteEnabled() {
        return deleteEnabled;
    }

    @Override
    public List<SmeupObject> getCommands() {
        return commands;
    }

    /**
     * Falls back to the wrapped table's debug information when none was set here.
     *
     * @return
     */
    @Override
    public String getDebugInfo() {
        // A value set through setDebugInfo wins; otherwise the wrapped table's is returned. For
        // example, with nothing set here and "x" in the table, the result is "x".
        if (debugInfo == null) {
            return getWrapped().getDebugInfo();
        } else {
            return debugInfo;
        }
    }

    @Override
    public InputField getInputFieldByName(String inputFieldName) {
        InputField inputField = null;
        // Linear scan in list order. The first field whose name equals the argument exactly stops
        // the loop. After each mismatch inputField is reset to null, so null comes back when
        // nothing matches, and duplicate names resolve to the earliest field.
        for (InputField field : this.getInputFieldList()) {
            inputField = field;
            if (inputFieldName.equals(inputField.getName())) {
                break;
            }
            inputField = null;
        }
        return inputField;
    }

    @Override
    public List<InputField> getInputFieldList() {
        return inputFields;
    }

    /**
     * The fields whose IO is not "H" (hidden).
     *
     * @return
     */
    @Override
    public List<InputField> getVisibleInputFields() {
        List<InputField> visibleFields = new LinkedList<>();
        // Keeps list order. The comparison is case-sensitive, so a field whose IO is "h" stays
        // visible. A new list is built on each call, so edits to it leave the form unchanged.
        this.getInputFieldList().stream().filter((f) -> !(f.getIO().equals("H"))).forEach((f) -> {
            visibleFields.add(f);
        });
        return visibleFields;
    }

    private void initInputFieldList(int index) {
        inputFields = new ArrayList<>();
        // Reset to an empty list here and not touched by the loop, so commands stay empty until
        // setCommands.
        this.commands = new ArrayList<>();
        for (final Column column : getColumns()) {
            InputFieldSmeupTableImpl inputField = new InputFieldSmeupTableImpl();
            // Each field receives this form rather than the bare table, plus the same index, so
            // its data reads go through this wrapper.
            inputField.setData(this, index);
            inputField.setName(column.getCode());
            inputFields.add(inputField);
        }
    }

    @Override
    public Boolean insertEnabled() {
        return insertEnabled;
    }

    @Override
    public Boolean isAlwaysUpdate() {
        return alwaysUpdate;
    }
    
    @Override
    public Boolean isInDeleteMode() {
        return deleteMode;
    }

    @Override
    public Boolean isInInsertMode() {
        return insertMode;
    }

    @Override
    public Boolean isInUpdateMode() {
        // For example, insertMode false and deleteMode false give true, and setting either flag
        // gives false. The updateEnabled permission plays no part.
        return !isInInsertMode() && !isInDeleteMode();
    }

    public void setAlwaysUpdate(boolean alwaysUpdate) {
        this.alwaysUpdate = alwaysUpdate;
    }
    
    public void setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
    }

    public void setCommands(List<SmeupObject> commands) {
        this.commands = commands;
    }

    @Override
    public void setDebugInfo(String debugInfo) {
        // Overrides the wrapper's delegation: debug text is kept on the form only and never
        // written into the wrapped table.
        this.debugInfo = debugInfo;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setInDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setInInsertMode(boolean insertMode) {
        this.insertMode = insertMode;
    }

    public void setInsertEnabled(boolean insertEnabled) {
        this.insertEnabled = insertEnabled;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    @Override
    public String toString() {
        return "SmeupFormImplTable{" + "inputFields=" + inputFields + ", insertEnabled=" + insertEnabled + ", updateEnabled=" + updateEnabled + ", deleteEnabled=" + deleteEnabled + ", autoInit=" + autoInit + ", insertMode=" + insertMode + ", debugInfo=" + debugInfo + '}';
    }

    @Override
    public Boolean updateEnabled() {
        return updateEnabled;
    }

}
