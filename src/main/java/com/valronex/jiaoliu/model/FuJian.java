package com.valronex.jiaoliu.model;

/**
 * One attachment in a "fujian" list. Its files are served by /static/action/Down.
 */
public class FuJian {
    private String id;

    /**
     * The full-size file, as the photo grids and the pager show it.
     */
    public String getDownUrl() {
        return "http://server.example:8086/static/action/Down?attachid=" + id + "&size=full";
    }

    /**
     * The small image, as share cards and map markers use it.
     */
    public String getDownUrl2() {
        return "http://server.example:8086/static/action/Down?attachid=" + id;
    }
}
