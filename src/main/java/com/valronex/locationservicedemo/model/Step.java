package com.valronex.locationservicedemo.model;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One day's steps: type "user" (objid = the user id; count inside fences, allcount in all) or
 * type "fence" (objid = the fence id, userid = the walker; count inside that fence).
 */
@Entity
public class Step {
    @Id
    private Long id;
    private String objid;
    private String type;
    private long count;
    private long allcount;
    private String day;
    private String userid;

    public Step(Long id, String objid, String type, long count, long allcount, String day,
            String userid) {
        this.id = id;
        this.objid = objid;
        this.type = type;
        this.count = count;
        this.allcount = allcount;
        this.day = day;
        this.userid = userid;
    }

    public Step() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getAllcount() {
        return allcount;
    }

    public void setAllcount(long allcount) {
        this.allcount = allcount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The step as JSON, so a list of steps prints as a JSON array: the step sync payload.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
