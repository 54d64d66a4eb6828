package com.valronex.model.base;

/**
 * One field of a form: id (the HTML input's name), labelname, fieldname, displaytype and datatype
 * from the server; displaymode and formula copied from its Formviewfield; value and showValue
 * read from the page.
 */
public class Formfield implements Cloneable {
    private String id;
    private String labelname;
    private String fieldname;
    private int displaytype;
    private String datatype;
    private String displaymode;
    private String formula;
    private String value;
    private String showValue = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getFieldname() {
        return fieldname;
    }

    public int getDisplaytype() {
        return displaytype;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getDisplaymode() {
        return displaymode;
    }

    public void setDisplaymode(String displaymode) {
        this.displaymode = displaymode;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
