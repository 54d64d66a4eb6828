package com.valronex.locationservicedemo.model;

/**
 * The current walk (GET walk.do?action=start): its id, and type 1 when the walk has just started.
 */
public class WalkStateJson {
    private String objid;
    private int type;

    public String getObjid() {
        return objid;
    }

    public int getType() {
        return type;
    }
}
