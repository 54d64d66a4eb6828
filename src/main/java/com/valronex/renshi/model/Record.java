package com.valronex.renshi.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valronex.jiaoliu.model.FuJian;

import java.util.ArrayList;
import java.util.List;

/**
 * The records (近况) of one card, oldest first.
 */
public class Record {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String username;
        private String createdatetime;
        private String neirong;
        /**
         * A JSON array of FuJian, sent as a string, as in Jiaoliu.
         */
        private String fujian;

        public String getUsername() {
            return username;
        }

        public String getCreatedatetime() {
            return createdatetime;
        }

        public String getNeirong() {
            return neirong;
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
    }
}
