package com.valronex.renshi.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valronex.jiaoliu.model.FuJian;

import java.util.ArrayList;
import java.util.List;

/**
 * Record cards (档案卡).
 */
public class Card2 {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;
        private String riqi;
        private String orgname;
        private String profile;
        private String typeName;
        private String lianxihaoma;
        private String username;
        /**
         * Attachment id of the card's first photo.
         */
        private String photo;
        /**
         * A JSON array of FuJian (all the card's photos), sent as a string, as in Jiaoliu.
         */
        private String fujian;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRiqi() {
            return riqi;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getProfile() {
            return profile;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getLianxihaoma() {
            return lianxihaoma;
        }

        public String getUsername() {
            return username;
        }

        public String getPhotoUrl() {
            return "http://server.example:8086/static/action/Down?attachid=" + photo;
        }

        /**
         * The download URL of each photo, in order; empty when there are none.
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
    }
}
