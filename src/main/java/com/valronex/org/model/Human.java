package com.valronex.org.model;

import java.util.List;

/**
 * The human report (Api.human): its rows.
 */
public class Human {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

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
