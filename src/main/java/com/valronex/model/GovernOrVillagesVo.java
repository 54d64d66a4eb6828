package com.valronex.model;

/**
 * One organisation row of the cadre-contact pickers: id is "Org_" + the org's id.
 */
public class GovernOrVillagesVo {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
