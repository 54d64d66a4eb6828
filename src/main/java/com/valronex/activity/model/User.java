/*
 * Holds a user profile as plain fields with getters and setters, suited to Gson mapping by field
 * name. orgidinfo carries a JSON array of Org objects. getOrgsFromJson parses that array, and
 * getOrgNameFromJson looks up the entry whose id matches orgid. getPhotoUrl builds a download
 * address from the stored photo id, and toString prints every field for logging.
 */
package com.valronex.activity.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valronex.org.model.Org;

import java.util.List;

public class User {
    private int errcode;
    private String gender;

    public String getOrg2() {
        return org2;
    }

    public void setOrg2(String org2) {
        this.org2 = org2;
    }

    public String getOrg2name() {
        return org2name;
    }

    public void setOrg2name(String org2name) {
        this.org2name = org2name;
    }

    public int getWalk() {
        return walk;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    public String getWalkobjid() {
        return walkobjid;
    }

    public void setWalkobjid(String walkobjid) {
        this.walkobjid = walkobjid;
    }

    /**
     * Declared after their accessors; field order affects neither Gson mapping nor toString, which
     * names each field explicitly.
     */
    private String org2;
    private String org2name;
    private int walk;
    private String walkobjid;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgidinfo() {
        return orgidinfo;
    }

    public void setOrgidinfo(String orgidinfo) {
        this.orgidinfo = orgidinfo;
    }

    public String getOrgids() {
        return orgids;
    }

    public void setOrgids(String orgids) {
        this.orgids = orgids;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }
    public String getPhotoUrl() {
        // Appends photo unchanged to a fixed download path; a null photo puts the text "null" at
        // the end.
        return "http://oa.example:8086/static/action/Down?attachid=" + photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getPostids() {
        return postids;
    }

    public void setPostids(String postids) {
        this.postids = postids;
    }

    public int getSeclevel() {
        return seclevel;
    }

    public void setSeclevel(int seclevel) {
        this.seclevel = seclevel;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel3() {
        return tel3;
    }

    public void setTel3(String tel3) {
        this.tel3 = tel3;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String orgid ;
    private String orgidinfo ;
    private String orgids ;
    private String phone ;
    private String photo ;
    private String postid ;
    private String postids ;
    /**
     * seclevel and walk are ints, so a value absent from the JSON leaves them at 0.
     */
    private int seclevel ;
    private String tel1 ;
    private String tel3 ;
    private String userid ;
    private String username ;

    public List<Org> getOrgsFromJson(){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Org> type at runtime, which Gson
        // needs to build Org elements rather than maps.
        return gson.fromJson( this.orgidinfo , new TypeToken<List<Org>>(){}.getType() );
    }

    /**
     * Parses orgidinfo again on every call instead of keeping the result.
     */
    public String getOrgNameFromJson() {
        List<Org>  orgs = getOrgsFromJson();
        // Returns the first match in array order, or "" when no id equals orgid. For example,
        // orgid "7" with entries whose ids are "3" and "7" returns the second entry's orgname.
        for (Org org : orgs) {
           // A null orgid matches no entry, because equals(null) is false.
           if (org.getId().equals(this.orgid)){
               return org.getOrgname();
           }
        }
        return "";
    }

    @Override
    public String toString() {
        // Covers every field, including the four declared between the accessors, so the log shows
        // the whole profile.
        return "User{" +
                "errcode=" + errcode +
                ", gender='" + gender + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgidinfo='" + orgidinfo + '\'' +
                ", orgids='" + orgids + '\'' +
                ", phone='" + phone + '\'' +
                ", photo='" + photo + '\'' +
                ", postid='" + postid + '\'' +
                ", postids='" + postids + '\'' +
                ", seclevel=" + seclevel +
                ", tel1='" + tel1 + '\'' +
                ", tel3='" + tel3 + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", walk=" + walk +
                ", walkobjid='" + walkobjid + '\'' +
                ", org2='" + org2 + '\'' +
                ", org2name='" + org2name + '\'' +
                '}';
    }
}
