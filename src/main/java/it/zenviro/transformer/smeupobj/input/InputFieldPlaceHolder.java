/*
 * A plain data holder for InputField: each supported property is a field whose getter and setter
 * store and return the value unchanged, with no checks. All widget-kind checks return false, and
 * getTesto and getDec return null. Old value, modified state, description flag, SmeupObject, group
 * and uploaded-file access throw UnsupportedOperationException. The only method with logic is
 * getExtAttributeByName, which pulls a value out of the space-separated extension string.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.transformer.smeupobj.SmeupObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Placeholder implementation of {@link InputField} that only holds the
 * values set on it.
 */
public class InputFieldPlaceHolder implements InputField{

    private static final long serialVersionUID = 1L;
    
    /**
     * These fields are package-private, so classes in the same package can read and write them
     * without going through the setters.
     */
    String io,useAs,obb,ctl,name,combofun;
    SmeUpMessage message;
    String value;
    String id;
    Boolean autoEnter;
    /**
     * The list starts empty, but setComboValues stores whatever list it receives, including null,
     * and getComboValues returns that same instance.
     */
    private List<SmeupObject> comboValues=new ArrayList<>();

    String style;
    String checkFun;
    String extension;
    String graphComp;
    
    /**
     * Both positions are 0 until a setter is called.
     */
    int gridPosX;
    int gridPosY;
    
    String groupSez;
    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUseAs() {
        return useAs;
    }

    @Override
    public void setUseAs(String useAs) {
        this.useAs = useAs;
    }

    @Override
    public List<SmeupObject> getComboValues() {
        return comboValues;
    }

    @Override
    public void setComboValues(List<SmeupObject> val) {
        comboValues = val;
    }
    
    @Override
    public void setIO(String io) {
        this.io=io;
    }
    
    @Override
    public String getIO() {
        return io;
    }
    
    @Override
    public void setComboFun(String combofun) {
        this.combofun=combofun;
    }

    @Override
    public String getValue() {
        return value;
    }
    
    @Override
    public String getComboFun() {
        return combofun;
    }
    

    @Override
    public void setValue(String value) {
        this.value=value;
    }

    @Override
    public void setMessage(SmeUpMessage message) {
        this.message=message;
    }
    
    @Override
    public SmeUpMessage getMessage() {
        return message;
    }
    
    /**
     * The previous value and modified state are not tracked, so these queries throw instead of
     * returning a guess.
     */
    @Override
    public String getOldValue() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isModified() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isDescriptionField() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SmeupObject getSmeupObject() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        // Only io, name, combofun, message and value are printed; the other properties are left
        // out.
        return "InputFieldPlaceHolder{" + "io=" + io + ", name=" + name  + ", combofun=" + combofun + ", message=" + message + ", value=" + value + '}';
    }

    /**
     * Group is not stored, so both the getter and the setter throw even though the class has a
     * groupSez field.
     */
    @Override
    public String getGroup() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setGroup(String group) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Boolean getAutoEnter() {
        return autoEnter;
    }

    @Override
    public void setAutoEnter(Boolean autoEnter) {
        this.autoEnter = autoEnter;
    }
    
    @Override
    public String getCtl() {
        return ctl;
    }

    @Override
    public void setCtl(String ctl) {
        this.ctl=ctl;
    }

    @Override
    public String getObb() {
        return obb;
    }

    @Override
    public void setObb(String obb) {
        this.obb=obb;
    }
    
    @Override
    public Object getUploadedFile(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void setUploadedFile(Object uploadedFile){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getTesto() {
        return null;
    }

    @Override
    public String getDec() {
        return null;
    }

    /**
     * Every widget-kind check returns false, so this placeholder never reports itself as any
     * specific kind of widget.
     */
    @Override
    public boolean isDate() {
        return false;
    }

    @Override
    public boolean isCheckbox() {
        return false;
    }

    @Override
    public boolean isAutocomplete() {
        return false;
    }

    @Override
    public boolean isColor() {
        return false;
    }

    @Override
    public boolean isCombo() {
        return false;
    }

    @Override
    public boolean isRadio() {
        return false;
    }

    @Override
    public boolean isNumber() {
        return false;
    }

    @Override
    public boolean isTime() {
        return false;
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public boolean isMemo() {
        return false;
    }

    @Override
    public boolean isTextField() {
        return false;
    }

    @Override
    public boolean isPassword() {
        return false;
    }

    @Override
    public boolean isSearch() {
        return false;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String style) {
        this.style=style;
    }

    @Override
    public String getCheckFun() {
        return checkFun;
    }

    @Override
    public void setCheckFun(String checkFun) {
        this.checkFun=checkFun;
    }

    @Override
    public int getGridPosX() {
        return gridPosX;
    }

    @Override
    public void setGridPosX(int gridPosX) {
        this.gridPosX=gridPosX;
    }

    @Override
    public int getGridPosY() {
        return gridPosY;
    }

    @Override
    public void setGridPosY(int gridPosY) {
        this.gridPosY=gridPosY;
    }

    @Override
    public String getGroupSez() {
        return groupSez;
    }

    @Override
    public void setGroupSez(String groupSez) {
        this.groupSez=groupSez;
    }

    @Override
    public String getGraphComp() {
        return graphComp;
    }

    @Override
    public void setGraphComp(String graphComp) {
        this.graphComp = graphComp;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public void setExtension(String extension) {
        this.extension = extension;
    }
    
    /**
     * Looks up an attribute in the extension string, which holds space-separated tokens of the
     * form name(value). Worked example: extension "a(1) bb(2)" with nameAttribute "b" splits into
     * ["a(1)", "bb(2)"], the filter keeps ["bb(2)"], and splitting that token on parentheses gives
     * ["bb", "2"], so the result is "2".
     */
    @Override
    public String getExtAttributeByName(String nameAttribute){
        // This empty default is returned unchanged when no token matches.
        String value="";
        // Tokens are separated by single spaces only; no other whitespace is treated as a
        // separator.
        String[] attributes=extension.split(" ");
        List<String> list=Arrays.asList(attributes);
        // This is a substring test, not an exact name match, so looking up "ID" also matches a
        // token such as "GRID(5)". The parallel stream still collects in encounter order, so
        // results.get(0) is the leftmost matching token.
        List<String> results=list.parallelStream().filter(s->s.contains(nameAttribute)).collect(Collectors.toList());
        if(!results.isEmpty()) {
            value=results.get(0);
            // value between parentheses, e.g. "name(value)"
            value=value.split("[\\(\\)]")[1];
        }
        return value;
    }
    
}
