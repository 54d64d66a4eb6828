package com.valronex.org.model;

/**
 * One organisation node. The org tree (org.do getChildren) sends id ("Org_" + the org's id), text
 * and leaf; the orgs inside User.orgidinfo carry id and orgname.
 */
public class Org {
    private String id;
    private String text;
    private boolean leaf;
    private String orgname;

    /**
     * Root of the feed's region filter: the top organisation, id "1".
     */
    public static Org getFirst() {
        Org org = new Org();
        org.id = "1";
        org.text = "全部";
        return org;
    }

    /**
     * Root of the person picker's org tree: the county organisation, id "2".
     */
    public static Org getShengZhou() {
        Org org = new Org();
        org.id = "2";
        org.text = "全县";
        return org;
    }

    public String getId() {
        return id;
    }

    /**
     * The org's own id, which people and posts are filed under: the node id without its "Org_"
     * prefix. For example "Org_12" gives "12".
     */
    public String getId2() {
        return id == null ? null : id.replace("Org_", "");
    }

    public String getText() {
        return text;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public String getOrgname() {
        return orgname;
    }
}
