package com.valronex.jiaoliu.model;

import java.util.List;

/**
 * The people who liked one object (GET thumb.do?action=getlist).
 */
public class ThumbList {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String username;
        private String orgname;
        /**
         * Attachment id of the liker's avatar.
         */
        private String photo;

        public String getUsername() {
            return username;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getPhotoUrl() {
            return "http://server.example:8086/static/action/Down?attachid=" + photo;
        }
    }
}
