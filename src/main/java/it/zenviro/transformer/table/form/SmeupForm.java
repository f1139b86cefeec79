package it.zenviro.transformer.table.form;

import it.zenviro.transformer.SmeupDataStructure;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.smeupobj.input.InputField;

import java.util.List;

/**
 * A SmeupForm is an Smeup top-level data structure which contains a list of
 * input fields.
 */
public interface SmeupForm extends SmeupDataStructure {

    /**
     * Get the fields list
     *
     * @return
     */
    List<InputField> getInputFieldList();

    /**
     * Get the field by name
     *
     * @param fieldname
     * @return
     */
    InputField getInputFieldByName(String fieldname);

    /**
     * Get the debug information
     *
     * @return
     */
    String getDebugInfo();

    /**
     * Get the insert is enabled.
     *
     * @return
     */
    Boolean insertEnabled();

    /**
     * Get the update is enabled.
     *
     * @return
     */
    Boolean updateEnabled();

    /**
     * Get the delete is enabled.
     *
     * @return
     */
    Boolean deleteEnabled();

    /**
     * Get the may blank inital rows.
     *
     * @return
     */
    Boolean getInitRow();

    /**
     * In insert mode.
     *
     * @return
     */
    Boolean isInInsertMode();

    /**
     * In delete mode.
     *
     * @return
     */
    Boolean isInDeleteMode();

    /**
     * In update mode
     *
     * @return
     */
    Boolean isInUpdateMode();

    /**
     * Implementations differ. SmeupFormImplTable drops fields whose IO is "H", while
     * SmeupFormImplDSPF returns null.
     */
    List<InputField> getVisibleInputFields();

    /**
     * May be null: SmeupFormImplDSPF returns null, and SmeupFormImplTable returns whatever
     * setCommands last stored.
     */
    List<SmeupObject> getCommands();
    
    /**
     * Always update LOOCUP record
     * @return
     */
    Boolean isAlwaysUpdate();
}
