/*
 * Defines one field of an input panel. It covers the field's name and current value, layout data
 * such as group, grid position and style, the FUN strings tied to it, its combo values, and a set
 * of isX checks for the widget kind. FUNToInputPanelCheck's merge works only through this
 * interface. For each field it copies the combo FUN, message, IO, use-as, obb, ctl, combo values,
 * value and auto-enter from the source field to the target field with the same name, and only when
 * the source value is non-null.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Input field interface
 *
 */
public interface InputField extends Serializable{
    
    String getName();
    String getValue();
    void setValue(String value);
    void setName(String name);
    void setMessage(SmeUpMessage message);
    SmeUpMessage getMessage();
    void setComboFun(String combofun);
    String getComboFun();
    /**
     * getComboValues returns a list of SmeupObject rather than plain strings; the merge copies
     * this list across as a single value.
     */
    List<SmeupObject> getComboValues();
    
    public void setComboValues(List<SmeupObject> comboValues);
    public String getIO();
    public void setIO(String io);
    public String getGroup();
    public void setGroup(String group);
    public String getUseAs();
    public void setUseAs(String useAs);
    public String getObb();
    public void setObb(String obb);
    public String getCtl();
    public void setCtl(String ctl);
    
    public String getTesto();
    
    public SmeupObject getSmeupObject();
    public String getOldValue();
    public boolean isModified();
    public boolean isDescriptionField();
    /**
     * This is a boxed Boolean, so null can mean "not set", and the merge leaves the target's value
     * alone in that case.
     */
    public Boolean getAutoEnter();
    public void setAutoEnter(Boolean autoEnter);
    
    public Object getUploadedFile();
    public void setUploadedFile(Object uploadedFile);
    
    public String getDec();
    public boolean isDate();
    public boolean isCheckbox();
    public boolean isAutocomplete();
    public boolean isColor();
    public boolean isCombo();
    public boolean isRadio();
    public boolean isNumber();
    public boolean isTime();
    public boolean isFile();

    public boolean isMemo();
    public boolean isTextField();
    public boolean isPassword();
    public boolean isSearch();
    
    /**
     * Grid positions are plain ints, so they have no unset state separate from an actual number.
     */
    public int getGridPosX();
    public void setGridPosX(int gridPosX);
    public int getGridPosY();
    public void setGridPosY(int gridPosY);
    public String getGroupSez();
    public void setGroupSez(String groupSez);
    
    public String getStyle();
    public void setStyle(String style);
    
    public String getCheckFun();
    public void setCheckFun(String checkFun);
    
    public String getGraphComp();
    public void setGraphComp(String graphComp);
    
    public void setExtension(String extension);
    public String getExtension();
    
    /**
     * In InputFieldPlaceHolder, this value is read from the extension string; see that method for
     * the token format.
     */
    public String getExtAttributeByName(String nameAttribute);
    
}
