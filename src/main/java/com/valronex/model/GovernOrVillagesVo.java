package com.valronex.model;

/**
 * One organisation row of the cadre-contact pickers: id is "Org_" + the org's id.
 */
public class GovernOrVillagesVo {
    private String id;
    private String text;

    public GovernOrVillagesVo(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
