package com.valronex.renshi.model;

/**
 * A person card row: name, date, organisation and photo.
 */
public class RenWu {
    private String name;
    private String riqi;
    private String orgname;
    /**
     * Attachment id of the photo.
     */
    private String photo;

    public String getName() {
        return name;
    }

    public String getRiqi() {
        return riqi;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getPhotoUrl() {
        return "http://server.example:8086/static/action/Down?attachid=" + photo;
    }
}
