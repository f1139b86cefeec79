/*
 * Holds the attributes of one table column as strings, all empty by default, with getters only for
 * those the table code reads. Its code keys the column in the table, and its Ogg gives the class
 * of every value in the column. An IO of H hides it from the visible columns.
 */
package it.zenviro.transformer.table;

import java.io.Serializable;

/**
 * A column of a table, as XMLColumnTransformer reads it from a Colonna element.
 */
public class Column implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code = "";
    private String text = "";
    private String tip = "";
    /**
     * Kept raw, such as 15,2; getLunNum extracts its leading digits.
     */
    private String lun = "";
    private String ogg = "";
    private String fill = "";
    private String io = "";
    private String dpy = "";
    private String aut = "";
    private String eTxt = "";
    private String grp = "";
    private String obb = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setLun(String lun) {
        this.lun = lun;
    }

    /**
     * The leading digits of the length: "15,2" gives "15", a length without leading digits "".
     */
    public String getLunNum() {
        int end = 0;
        while (end < lun.length() && Character.isDigit(lun.charAt(end))) {
            end++;
        }
        return lun.substring(0, end);
    }

    public String getOgg() {
        return ogg;
    }

    public void setOgg(String ogg) {
        this.ogg = ogg;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public String getIO() {
        return io;
    }

    public void setIO(String io) {
        this.io = io;
    }

    public void setDpy(String dpy) {
        this.dpy = dpy;
    }

    public void setAut(String aut) {
        this.aut = aut;
    }

    public String getETxt() {
        return eTxt;
    }

    public void setETxt(String eTxt) {
        this.eTxt = eTxt;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public String getObb() {
        return obb;
    }

    /**
     * Compared exactly, so a lowercase h or any other IO value leaves the column visible.
     */
    public boolean isHidden() {
        return "H".equals(io);
    }

    /**
     * The class of the column's values, type;parameter: the first two characters of Ogg are the
     * type, the rest the parameter.
     */
    public String getCanonicalForm() {
        // CNCLI gives CN;CLI and NR gives NR; with an empty parameter. An Ogg of one character or
        // none is kept whole before the ;, so an empty Ogg gives ; alone.
        return ogg.length() < 2 ? ogg + ";" : ogg.substring(0, 2) + ";" + ogg.substring(2);
    }
}
