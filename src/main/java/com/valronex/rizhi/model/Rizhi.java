/*
 * Carries one work-log entry's title, start and creator as strings, read through getters only.
 */
package com.valronex.rizhi.model;

/**
 * One work-log entry of the user.
 */
public class Rizhi {
    private String title;
    private String start;
    private String creator;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getCreator() {
        return creator;
    }
}
