package com.valronex.org.model;

import java.util.List;

/**
 * People of one organisation.
 */
public class Person {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String username;
        private String orgid;
        private String tel2;
        /**
         * Set on the client while picking; the server does not send it.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getTel2() {
            return tel2;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
