/*
 * A minimal SmeupForm that only stores what is set on it: input fields, commands, messages, a
 * setup and a few boolean flags. Getters return the stored value, or null for anything never set.
 * Operations that need a live form, such as debug info, variables and the insert, update and
 * delete mode queries, throw UnsupportedOperationException. The fun, popup and visible-field
 * accessors ignore their input or return null. Fields are looked up by name with a linear scan of
 * the list.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SmeupVariables;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.table.form.SmeupForm;

import java.util.LinkedList;
import java.util.List;

/**
 * Form place holder.
 *
 */
class FormPlaceHolder implements SmeupForm{
    private static final long serialVersionUID = 1L;
    
    /**
     * This list is package-private and mutable; other code in this package can reach it directly,
     * and getInputFieldList returns this same instance.
     */
    List<InputField> fieldList=new LinkedList<>();
    private List<SmeUpMessage> messages;
    private Setup setup;
    /**
     * The flag is boxed so that null means "not set". The insert, update, delete and initRow
     * setters take a primitive boolean, so once one of these flags is set it can no longer be
     * null.
     */
    private Boolean insertEnabled;
    private Boolean updateEnabled;
    private Boolean deleteEnabled;
    private Boolean initRow;
    private Boolean alwaysUpdate;
    /**
     * The list is final and getCommands returns it as is, so the only way to change the commands
     * is through the returned list.
     */
    private final List<SmeupObject> commands=new LinkedList<>();
    
    @Override
    public List<InputField> getInputFieldList() {
        return fieldList;
    }
    
    @Override
    public List<SmeupObject>getCommands(){
        return commands;
    }
    
    @Override
    public InputField getInputFieldByName(String inputFieldName) {
        // The scan finds the first field, in list order, whose name matches ignoring case; for
        // example, "CODE" finds a field named "code". It returns null when nothing matches or the
        // list is empty.
        for (InputField inputField : getInputFieldList())
            if (inputField.getName().equalsIgnoreCase(inputFieldName))
                return inputField;
        return null;
    }

    @Override
    public String getDebugInfo() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        return "FormPlaceHolder{" + "fieldList=" + fieldList + '}';
    }

    @Override
    public List<SmeUpMessage> getMessages() {
        return messages;
    }

    @Override
    public Setup getSetup() {
        return setup;
    }
    
    @Override
    public void setSetup(Setup setup){
        this.setup=setup;
    }

    public void setMessages(List<SmeUpMessage> messages) {
        this.messages = messages;
    }
    
    @Override
    public SmeupVariables getVariables(){
        throw new UnsupportedOperationException("Not supported yet.");
        
    }
    
    @Override
    public void setVariables(SmeupVariables variables){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public UIPopup getUIPopup() {
        // No popup is stored: the setter below discards its argument, and this getter always
        // returns null.
        return null;
    }

    @Override
    public void setUIPopup(UIPopup popup) {
    }

    @Override
    public Boolean insertEnabled() {
        return insertEnabled;
    }

    public void setInsertEnabled(boolean insertEnabled) {
        this.insertEnabled = insertEnabled;
    }

    @Override
    public Boolean updateEnabled() {
        return updateEnabled;
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    @Override
    public Boolean deleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    @Override
    public Boolean getInitRow() {
        return initRow;
    }

    public void setInitRow(boolean autoInit) {
        this.initRow = autoInit;
    }
    
    @Override
    public Boolean isInInsertMode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public Boolean isInDeleteMode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public Boolean isInUpdateMode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFun(String fun) {
        //Not implemented
    }

    @Override
    public String getFun() {
        return null;
    }

    @Override
    public List<InputField> getVisibleInputFields() {
        // This returns null, not an empty list.
        return null;
    }

    @Override
    public Boolean isAlwaysUpdate() {
        return alwaysUpdate;
    }

    /**
     * Unlike the other flag setters, this one takes a Boolean, so alwaysUpdate can be set back to
     * null after being set.
     */
    public void setAlwaysUpdate(Boolean alwaysUpdate) {
        this.alwaysUpdate = alwaysUpdate;
    }
    
}
