package com.valronex.model.base;

/**
 * How a form shows one field: displaymode ("1" read-only, "3" required) and formula.
 */
public class Formviewfield {
    private String displaymode;
    private String formula;

    public String getDisplaymode() {
        return displaymode;
    }

    public String getFormula() {
        return formula;
    }
}
