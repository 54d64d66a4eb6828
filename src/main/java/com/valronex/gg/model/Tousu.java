/*
 * Read-only holder for one complaint record. It has no setters or constructor arguments, so its
 * values come from whatever fills the private fields directly, and they stay null otherwise.
 */
package com.valronex.gg.model;

/**
 * One public complaint about a river.
 */
public class Tousu {
    private String hdmc;
    private String hdbm;
    private String content;
    private String ctime;
    private String username;

    public String getHdmc() {
        return hdmc;
    }

    public String getHdbm() {
        return hdbm;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getUsername() {
        return username;
    }
}
