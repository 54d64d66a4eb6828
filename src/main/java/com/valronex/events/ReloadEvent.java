/*
 * Reload signal keyed by a string type, such as TYPE_ZCRJ, with an optional message.
 */
package com.valronex.events;

public class ReloadEvent {

    /**
     * 忠诚日记列表刷新
     */
    public static final String TYPE_ZCRJ = "zcrj";
    private String type;
    /**
     * Public and also exposed through getMsg and setMsg, so it can be changed either way.
     */
    public String msg;

    /**
     * 类型 我的，领导，下属
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public ReloadEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    /**
     * Leaves type and msg null until the setters fill them.
     */
    public ReloadEvent() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ScoreEvent{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                '}';
    }
}
