package com.valronex.locationservicedemo;

/**
 * The state of the walk being recorded, shared by LocationHelp and the service.
 */
public class State {
    /**
     * 0 recording, 1 just started (the next point is tagged "start"), 2 ended.
     */
    public static int STATE = 0;
    /**
     * The walk id from walk.do?action=start.
     */
    public static String objid;
    /**
     * Set once a walk id has been received.
     */
    public static boolean ISSTART = false;
}
