package com.valronex.msg.model;

/**
 * The user's unread messages; only their number is read.
 */
public class MsgList {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
