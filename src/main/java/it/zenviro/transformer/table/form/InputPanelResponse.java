package it.zenviro.transformer.table.form;

import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.setup.SmeupVariables;

import java.util.LinkedList;
import java.util.List;

/**
 * Mutable result of an input-panel exchange, carrying an update flag, a form, variables, debug
 * text and messages through plain accessors.
 */
public class InputPanelResponse {

    /**
     * The four fields here are package-private, so same-package code may set them without the
     * setters. The flag starts false until setUpdate(true).
     */
    boolean update = false;

    SmeupForm form;

    SmeupVariables variables;

    String debugInfo;

    /**
     * Starts as an empty list, so callers can add to getMessages() directly; setMessages may still
     * replace it with null.
     */
    private List<SmeUpMessage> messages = new LinkedList<>();

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public SmeupVariables getVariables() {
        return variables;
    }

    public void setVariables(SmeupVariables variables) {
        this.variables = variables;
    }

    public SmeupForm getForm() {
        return form;
    }

    public void setForm(SmeupForm form) {
        this.form = form;
    }

    @Override
    public String toString() {
        // debugInfo and messages are left out of this text.
        return "InputPanelResponse{" + "update=" + update + ", variables=" + variables + ", form=" + form + '}';
    }

    public List<SmeUpMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<SmeUpMessage> messages) {
        this.messages = messages;
    }

}
