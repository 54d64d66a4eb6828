/*
 * Carries one work-log list row as five string fields with getters and no setters; neirong, riqi,
 * username, orgname and processid match ShangBaoList's fields one for one.
 */
package com.valronex.rizhi.model;

/**
 * One row of the work-log list; processid opens its form.
 */
public class RizhiList {
    private String neirong;
    private String riqi;
    private String username;
    private String orgname;
    private String processid;

    public String getNeirong() {
        return neirong;
    }

    public String getRiqi() {
        return riqi;
    }

    public String getUsername() {
        return username;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getProcessid() {
        return processid;
    }
}
