package com.valronex.gg.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A page of a list: {"totalCount": n, "result": [...]}.
 */
public class CommonJson4List<T> {
    private int totalCount;
    private List<T> result;

    // Parses the page with the list's elements as clazz.
    public static CommonJson4List fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonJson4List.class, clazz).getType());
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getResult() {
        return result;
    }
}
