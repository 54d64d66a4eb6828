/*
 * Read-only holder of one booking's title, description and creator; with no setters, each field
 * stays null unless filled by reflection.
 */
package com.valronex.huiyi.model;

/**
 * One meeting booking of a room.
 */
public class HuiyiList {
    private String title;
    private String description;
    private String creator;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreator() {
        return creator;
    }
}
