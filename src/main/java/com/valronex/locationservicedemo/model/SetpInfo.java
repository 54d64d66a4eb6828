/*
 * greenDAO entity for one recorded track point: a Long row key, then the walk id, user, day, point
 * type, altitude, position and speed, all as strings. The full constructor sets every column in
 * declaration order and the empty one leaves them null; each field then has a plain getter and
 * setter.
 */
package com.valronex.locationservicedemo.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One track point of a walk, kept locally and uploaded to /track.do.
 */
@Entity
public class SetpInfo {
    /**
     * A null id lets greenDAO assign the row key on insert; a set id addresses an existing row.
     */
    @Id
    private Long id;
    private String walkid;
    private String altitude;
    private String day;
    private String type;
    private String userid;
    private String latitude;
    private String longitude;
    private String speed;

    /**
     * Argument order must match the fields exactly; latitude and longitude are both strings, so
     * swapping them still compiles.
     */
    public SetpInfo(Long id, String walkid, String altitude, String day, String type,
            String userid, String latitude, String longitude, String speed) {
        this.id = id;
        this.walkid = walkid;
        this.altitude = altitude;
        this.day = day;
        this.type = type;
        this.userid = userid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    /**
     * Leaves every field null, including id, for filling through the setters.
     */
    public SetpInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWalkid() {
        return walkid;
    }

    public void setWalkid(String walkid) {
        this.walkid = walkid;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
