package com.valronex.jiaoliu.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to one object (GET /ext/ReplyAction?action=getlist).
 */
public class Content {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String username;
        private String ctime;
        /**
         * HTML; a mention reads <span id='uid'>@name</span>.
         */
        private String content;
        /**
         * A JSON array of FuJian, sent as a string, as in Jiaoliu.
         */
        private String fujian;
        /**
         * Attachment id of the author's avatar.
         */
        private String photo;

        public String getUsername() {
            return username;
        }

        public String getCtime() {
            return ctime;
        }

        public String getContent() {
            return content;
        }

        /**
         * The download URL of each attachment, in order; empty when there are none.
         */
        public List<String> getZhaoPian() {
            List<String> pics = new ArrayList<>();
            List<FuJian> data = new Gson().fromJson(fujian, new TypeToken<List<FuJian>>() {
            }.getType());
            if (data != null) {
                for (FuJian fuJian : data) {
                    pics.add(fuJian.getDownUrl());
                }
            }
            return pics;
        }

        public String getPhotoUrl() {
            return "http://server.example:8086/static/action/Down?attachid=" + photo;
        }
    }
}
