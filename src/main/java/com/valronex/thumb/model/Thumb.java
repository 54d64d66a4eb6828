/*
 * Holds one record as plain mutable fields with a getter and setter each, plus two derived values:
 * getPhotoUrl appends PHOTO to a fixed download address, and getZhaoPian parses the JSON array
 * text in FUJIAN with Gson into FuJian objects and collects each one's download URL. Neither
 * derived value is cached, so each call reads the current field values and getZhaoPian parses the
 * text again on every call.
 */
package com.valronex.thumb.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valronex.jiaoliu.model.FuJian;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here validates or normalises input; every setter stores its argument as given, including
 * null.
 */
public class Thumb {
    private String CREATEDATETIME;
    private String CREATEUSERID;
    /**
     * DELETED, FINISHED and ROWNUM_ are the only int fields, so they read 0 until set, while every
     * String field reads null until set.
     */
    private int DELETED;
    private String DOWID;
    private int FINISHED;
    /**
     * Expected to hold a JSON array of FuJian objects as text; getZhaoPian is the only code here
     * that reads it as structured data.
     */
    private String FUJIAN;
    private String ID;
    /**
     * Coordinates are kept as text, so any numeric use must parse them first.
     */
    private String LAT;
    private String LNG;
    private String LOCATION;
    private String MODIFYDATETIME;
    private String MODIFYUSERID;
    private String NEIRONG;
    private String ORGID;
    private String ORGNAME;
    /**
     * Attachment id read by getPhotoUrl.
     */
    private String PHOTO;
    private String PROCESSID;
    private String REPLY;
    private String RIQI;
    private int ROWNUM_;
    private String SHIJIAN;
    private String TAG;
    private String THUMB;
    private String THUMBID;
    private String THUMBTIME;
    private String THUMBUSER;
    private String USERID;
    private String USERNAME;

    /**
     * Plain string concatenation: a PHOTO of "abc" gives the address ending in attachid=abc, and a
     * null PHOTO gives one ending in attachid=null rather than a null result.
     */
    public String getPhotoUrl() {
        return "http://app.example:8086/static/action/Down?attachid=" + PHOTO;
    }

    /**
     * Returns a new list on each call, one URL per array element in array order, so a FUJIAN
     * holding two attachments yields two URLs; a null FUJIAN makes Gson return null and the method
     * returns an empty list, while text that is not valid JSON makes Gson throw.
     */
    public ArrayList<String> getZhaoPian() {

        ArrayList<String> pics = new ArrayList<>();

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds FuJian
        // instances rather than untyped maps.
        List<FuJian> data = gson.fromJson(getFUJIAN(), new TypeToken<List<FuJian>>() {
        }.getType());

        // A JSON null literal also yields null here and is handled the same as a missing value.
        if (data != null && data.size() > 0) {
            for (FuJian jian : data) {
                pics.add(jian.getDownUrl());
            }
        }
        return pics;
    }

    public String getCREATEDATETIME() {
        return CREATEDATETIME;
    }

    public void setCREATEDATETIME(String CREATEDATETIME) {
        this.CREATEDATETIME = CREATEDATETIME;
    }

    public String getCREATEUSERID() {
        return CREATEUSERID;
    }

    public void setCREATEUSERID(String CREATEUSERID) {
        this.CREATEUSERID = CREATEUSERID;
    }

    public int getDELETED() {
        return DELETED;
    }

    public void setDELETED(int DELETED) {
        this.DELETED = DELETED;
    }

    public String getDOWID() {
        return DOWID;
    }

    public void setDOWID(String DOWID) {
        this.DOWID = DOWID;
    }

    public int getFINISHED() {
        return FINISHED;
    }

    public void setFINISHED(int FINISHED) {
        this.FINISHED = FINISHED;
    }

    /**
     * Raw text as stored; getZhaoPian gives the parsed view.
     */
    public String getFUJIAN() {
        return FUJIAN;
    }

    public void setFUJIAN(String FUJIAN) {
        this.FUJIAN = FUJIAN;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    public String getLNG() {
        return LNG;
    }

    public void setLNG(String LNG) {
        this.LNG = LNG;
    }

    public String getMODIFYDATETIME() {
        return MODIFYDATETIME;
    }

    public void setMODIFYDATETIME(String MODIFYDATETIME) {
        this.MODIFYDATETIME = MODIFYDATETIME;
    }

    public String getMODIFYUSERID() {
        return MODIFYUSERID;
    }

    public void setMODIFYUSERID(String MODIFYUSERID) {
        this.MODIFYUSERID = MODIFYUSERID;
    }

    public String getNEIRONG() {
        return NEIRONG;
    }

    public void setNEIRONG(String NEIRONG) {
        this.NEIRONG = NEIRONG;
    }

    public String getORGID() {
        return ORGID;
    }

    public void setORGID(String ORGID) {
        this.ORGID = ORGID;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public String getPROCESSID() {
        return PROCESSID;
    }

    public void setPROCESSID(String PROCESSID) {
        this.PROCESSID = PROCESSID;
    }

    public String getREPLY() {
        return REPLY;
    }

    public void setREPLY(String REPLY) {
        this.REPLY = REPLY;
    }

    public String getRIQI() {
        return RIQI;
    }

    public void setRIQI(String RIQI) {
        this.RIQI = RIQI;
    }

    public int getROWNUM_() {
        return ROWNUM_;
    }

    public void setROWNUM_(int ROWNUM_) {
        this.ROWNUM_ = ROWNUM_;
    }

    public String getSHIJIAN() {
        return SHIJIAN;
    }

    public void setSHIJIAN(String SHIJIAN) {
        this.SHIJIAN = SHIJIAN;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public String getTHUMB() {
        return THUMB;
    }

    public void setTHUMB(String THUMB) {
        this.THUMB = THUMB;
    }

    public String getTHUMBID() {
        return THUMBID;
    }

    public void setTHUMBID(String THUMBID) {
        this.THUMBID = THUMBID;
    }

    public String getTHUMBTIME() {
        return THUMBTIME;
    }

    public void setTHUMBTIME(String THUMBTIME) {
        this.THUMBTIME = THUMBTIME;
    }

    public String getTHUMBUSER() {
        return THUMBUSER;
    }

    public void setTHUMBUSER(String THUMBUSER) {
        this.THUMBUSER = THUMBUSER;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }
}
