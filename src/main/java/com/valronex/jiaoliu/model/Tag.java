/*
 * Read-only holder of the tag list reply: result lists each tag as a ResultBean carrying its id
 * and objname, with getters only.
 */
package com.valronex.jiaoliu.model;

import java.util.List;

/**
 * The post tags (GET /ext/Jiaoliu?action=gettag).
 */
public class Tag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String objname;

        public String getId() {
            return id;
        }

        public String getObjname() {
            return objname;
        }
    }
}
