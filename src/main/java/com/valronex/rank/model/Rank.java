package com.valronex.rank.model;

/**
 * One row of the day's step ranking; mythumb above 0 means the user has liked it.
 */
public class Rank {
    private String id;
    private String username;
    private String orgname;
    private int rank;
    private int step;
    private int thumb;
    private int mythumb;
    /**
     * Attachment id of the walker's avatar.
     */
    private String photo;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getOrgname() {
        return orgname;
    }

    public int getRank() {
        return rank;
    }

    public int getStep() {
        return step;
    }

    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public int getMythumb() {
        return mythumb;
    }

    public void setMythumb(int mythumb) {
        this.mythumb = mythumb;
    }

    public String getPhotoUrl() {
        return "http://server.example:8086/static/action/Down?attachid=" + photo;
    }
}
