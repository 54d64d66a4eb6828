/*
 * Read-only holder of one room's text, null unless set by reflection.
 */
package com.valronex.huiyi.model;

/**
 * One meeting room.
 */
public class RoomList {
    private String text;

    public String getText() {
        return text;
    }
}
