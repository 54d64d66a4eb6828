package com.valronex.msg.model;

/**
 * One message about a post: objid is the post's id.
 */
public class Msg {
    private String id;
    private String objid;
    private String fromusername;
    private String content;
    private String createtime;
    /**
     * Attachment id of the sender's avatar.
     */
    private String photo;

    public String getId() {
        return id;
    }

    public String getObjid() {
        return objid;
    }

    public String getFromusername() {
        return fromusername;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPhotoUrl() {
        return "http://server.example:8086/static/action/Down?attachid=" + photo;
    }
}
