package it.zenviro.transformer.table.form;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SmeupVariables;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.input.InputField;

import java.util.List;

/**
 * SmeupForm implementation whose only stored state is a messages list and a Setup, each kept in a
 * field with plain accessors. The input field, command, debug, fun, popup and always-update
 * queries return null, and setFun and setUIPopup discard their argument. Both variables accessors
 * and every enabled, init-row and mode query throw UnsupportedOperationException. Callers must
 * therefore check for null before iterating its field lists and must not ask it about editing
 * permissions or modes.
 */
public class SmeupFormImplDSPF implements SmeupForm {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, so getMessages returns null until setMessages is called.
     */
    private List<SmeUpMessage> messages;

    private Setup setup;

    @Override
    public List<InputField> getInputFieldList() {
        return null;
    }

    @Override
    public List<SmeupObject> getCommands() {
        return null;
    }

    @Override
    public InputField getInputFieldByName(String inputFieldName) {
        return null;
    }

    @Override
    public String getDebugInfo() {
        return null;
    }

    @Override
    public List<SmeUpMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<SmeUpMessage> messages) {
        this.messages = messages;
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
    public SmeupVariables getVariables() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVariables(SmeupVariables variables) {
        // Even storing variables throws, so code that copies variables onto every structure must
        // skip this type.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public UIPopup getUIPopup() {
        return null;
    }

    @Override
    public void setUIPopup(UIPopup uiPopup) {
    }

    @Override
    public Boolean insertEnabled() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Boolean updateEnabled() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Boolean deleteEnabled() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Boolean getInitRow() {
        throw new UnsupportedOperationException("Not supported yet.");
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
    }

    @Override
    public String getFun() {
        return null;
    }

    @Override
    public List<InputField> getVisibleInputFields() {
        return null;
    }

    @Override
    public Boolean isAlwaysUpdate() {
        // A null Boolean, so unboxing it in a condition throws NullPointerException;
        // Boolean.TRUE.equals(...) handles it.
        return null;
    }

}
