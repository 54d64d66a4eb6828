/*
 * Holds one post parsed by Gson; each Java field with an X suffix is mapped to its JSON key
 * through @SerializedName. Besides plain getters and setters, it derives display values.
 * getLocation blanks some locations on read. getZhaoPian and getZhaoPianUrl parse the fujian
 * attachment JSON on every call. getPhotoUrl and getWeiXinUrl build addresses from the photo and
 * id fields. JiaoliuAdapter reads these values to fill a feed row.
 */
package com.valronex.jiaoliu.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Jiaoliu {

    /**
     * Gson fills this from the JSON key createdatetime, and every X-suffixed field below follows
     * the same pattern. The Java name can change freely, but the annotation value must match the
     * server key.
     */
    @SerializedName("createdatetime")
    private String createdatetimeX;
    /**
     * Holds a JSON array of attachments as text; it is not parsed into objects until getZhaoPian
     * or getZhaoPianUrl reads it.
     */
    @SerializedName("fujian")
    private String fujianX;
    private String id;
    /**
     * JiaoliuAdapter shows the chulib button only when this is 1 and status is not its fixed id.
     */
    @SerializedName("isadmin")
    private int isadminX;
    private String lat;
    private String lng;
    private String location;
    @SerializedName("mythumb")
    private int mythumbX;
    @SerializedName("neirong")
    private String neirongX;
    @SerializedName("orgid")
    private String orgidX;
    @SerializedName("orgname")
    private String orgnameX;
    private String photo;
    @SerializedName("processid")
    private String processidX;
    /**
     * reply and thumb are kept as text, and the adapter turns them into labels by string
     * concatenation.
     */
    private String reply;
    @SerializedName("riqi")
    private String riqiX;
    @SerializedName("shijian")
    private String shijianX;
    /**
     * JiaoliuAdapter compares this with one fixed id to choose between the chuli icon and the
     * chulib button.
     */
    private String status;
    private String tag;
    private String tagname;
    @SerializedName("thumb")
    private String thumbX;
    @SerializedName("userid")
    private String useridX;
    @SerializedName("username")
    private String usernameX;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreatedatetimeX() {
        return createdatetimeX;
    }

    public void setCreatedatetimeX(String createdatetimeX) {
        this.createdatetimeX = createdatetimeX;
    }

    public String getFujianX() {
        return fujianX;
    }

    public void setFujianX(String fujianX) {
        this.fujianX = fujianX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsadminX() {
        return isadminX;
    }

    public void setIsadminX(int isadminX) {
        this.isadminX = isadminX;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Returns "" instead of the stored value when it contains 埃及, and null when unset. setLocation
     * stores any value unchanged, so the filter applies only on read.
     */
    public String getLocation() {
        if(this.location!= null && this.location.indexOf("埃及") > -1){
            return "";
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getMythumbX() {
        return mythumbX;
    }

    public void setMythumbX(int mythumbX) {
        this.mythumbX = mythumbX;
    }

    public String getNeirongX() {
        return neirongX;
    }

    public void setNeirongX(String neirongX) {
        this.neirongX = neirongX;
    }

    public String getOrgidX() {
        return orgidX;
    }

    public void setOrgidX(String orgidX) {
        this.orgidX = orgidX;
    }

    public String getOrgnameX() {
        return orgnameX;
    }

    public void setOrgnameX(String orgnameX) {
        this.orgnameX = orgnameX;
    }

    public String getProcessidX() {
        return processidX;
    }

    public void setProcessidX(String processidX) {
        this.processidX = processidX;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getRiqiX() {
        return riqiX;
    }

    public void setRiqiX(String riqiX) {
        this.riqiX = riqiX;
    }

    public String getShijianX() {
        return shijianX;
    }

    public void setShijianX(String shijianX) {
        this.shijianX = shijianX;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getThumbX() {
        return thumbX;
    }

    public void setThumbX(String thumbX) {
        this.thumbX = thumbX;
    }

    public String getUseridX() {
        return useridX;
    }

    public void setUseridX(String useridX) {
        this.useridX = useridX;
    }

    public String getUsernameX() {
        return usernameX;
    }

    public void setUsernameX(String usernameX) {
        this.usernameX = usernameX;
    }

    List<String> jianList = null;
    /**
     * Parses fujianX afresh on each call and maps each FuJian, in order, to its getDownUrl; an
     * array of two attachments yields two URLs. When the parse gives null or an empty list, the
     * result is an empty list, never null.
     */
    public ArrayList<String> getZhaoPian(){
        ArrayList<String> pics = new ArrayList<String>();
        Gson gson = new Gson();
        List<FuJian> data = gson.fromJson(getFujianX(), new TypeToken<List<FuJian>>(){}.getType());
        if(data != null && data.size() > 0){
            for (FuJian fuJian: data){
                pics.add(fuJian.getDownUrl());
            }
        }else{
            jianList = new ArrayList<String>();
        }
        return pics;
    }

    /**
     * Appends the photo attachment id to a fixed download address, with no check on photo.
     */
    public String getPhotoUrl(){
        return "http://oa.example:8086/static/action/Down?attachid=" + photo;
    }

    /**
     * Runs the same parse as getZhaoPian but returns only the first attachment's getDownUrl2. With
     * no attachments it falls back to a fixed default image address.
     */
    public String getZhaoPianUrl(){
        Gson gson = new Gson();
        List<FuJian> data = gson.fromJson(getFujianX(), new TypeToken<List<FuJian>>(){}.getType());
        if(data != null && data.size() > 0){
            return data.get(0).getDownUrl2();
        }else{
            return "http://oa.example:8086//map/images/img_default.png";
        }
    }
    /**
     * Appends the post id, read through getId, to a fixed page address.
     */
    public String getWeiXinUrl(){
        return "http://oa.example:8086//wx/mqinfo.jsp?id=" + getId();
    }


}
