package com.valronex.locationservicedemo.model;

/**
 * The reply to a like (GET thumb.do?action=thumbup): errcode above 99 means already liked; thumb
 * is the like count.
 */
public class Thumb {
    private int errcode;
    private int thumb;

    public int getErrcode() {
        return errcode;
    }

    public int getThumb() {
        return thumb;
    }
}
