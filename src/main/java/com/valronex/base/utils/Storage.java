package com.valronex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valronex.App;
import com.valronex.activity.model.User;

/**
 * The logged-in user (as JSON), the login name and password, and the walk's fence ids, kept in the
 * app's SharedPreferences.
 */
public class Storage {
    private static final String NAME = "storage";
    private static final String USER = "user";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PASSWORD = "login_password";
    private static final String ZIDS = "zids";

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // The stored user, or null when nobody has logged in.
    public static User getUserInfo() {
        String json = preferences().getString(USER, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }

    public static void setUserInfo(User user) {
        preferences().edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public static void setLoginInfo(String name, String password) {
        preferences().edit().putString(LOGIN_NAME, name).putString(LOGIN_PASSWORD, password).apply();
    }

    // {name, password}; empty strings when none are stored.
    public static String[] getLoginInfo() {
        SharedPreferences sp = preferences();
        return new String[]{sp.getString(LOGIN_NAME, ""), sp.getString(LOGIN_PASSWORD, "")};
    }

    // Forgets the user and the login name and password.
    public static void clearUserInfo() {
        preferences().edit().remove(USER).remove(LOGIN_NAME).remove(LOGIN_PASSWORD).apply();
    }

    public static void setZIds(String zids) {
        preferences().edit().putString(ZIDS, zids).apply();
    }
}
