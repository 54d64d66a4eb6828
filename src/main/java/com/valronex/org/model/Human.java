package com.valronex.org.model;

/**
 * Holds the row type of the human report.
 */
public class Human {

    public static class ResultBean {
        private String objname;
        private String orgid;

        public String getObjname() {
            return objname;
        }

        public String getOrgid() {
            return orgid;
        }
    }
}
