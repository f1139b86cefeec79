package it.zenviro.transformer.table.form;

import it.zenviro.transformer.smeupobj.input.InputField;

import java.util.List;

/**
 * Mutable holder for one input-panel call, made of a row index, two input-field lists named before
 * and after, and an operation string. It has no logic, and its fields keep Java defaults (0 and
 * null) until their setters run.
 */
public class InputPanelRequest {

    private int index;

    private List<InputField> before;

    private List<InputField> after;

    private String operation;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<InputField> getBefore() {
        return before;
    }

    public void setBefore(List<InputField> before) {
        this.before = before;
    }

    public List<InputField> getAfter() {
        return after;
    }

    public void setAfter(List<InputField> after) {
        this.after = after;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
