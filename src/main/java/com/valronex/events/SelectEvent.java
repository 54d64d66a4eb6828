/*
 * Selection event carrying an int type plus whichever payloads the chosen constructor fills: an
 * id, a list of selected strings or a string map. Payloads a constructor does not touch keep their
 * defaults.
 */
package com.valronex.events;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择部门  选择标签
 */

public class SelectEvent {
    /**
     * 选择部门
     */
    public final static int SELECTORG = 1; // 类型


    /**
     * 已办的列表刷新
     */
    public final static int FLOW_FINISHED = 3;

    /**
     * 选择标签
     */
    public final static int SELECTTAG = 2;
    /**
     * 批量审批
     */
    public static final int SELECT_P = 4;
    /**
     * 类型
     */
    private int type;
    /**
     * Defaults to an empty ArrayMap and has no setter, so only the Map constructor replaces it,
     * and it stores the caller's map itself.
     */
    private Map<String, String> stringMap = new ArrayMap<>();
    private String id;
    /**
     * Starts empty so add works on events built without a list. The three-argument constructor
     * swaps in the caller's list, so add then writes into that list, and a null list there makes
     * add throw NullPointerException.
     */
    private List<String> selected = new ArrayList<>();


    public Map<String, String> getStringMap() {
        return stringMap;
    }

    /**
     * FLOW_FINISHED and SELECT_P carry the same values as the same-named constants in ListEvent.
     */
    public SelectEvent(int type) {
        this.type = type;
    }

    public SelectEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public SelectEvent(int type, String id, List<String> selected) {
        this.type = type;
        this.id = id;
        this.selected = selected;
    }

    /**
     * This constructor and the Map constructor leave type at 0, which matches none of the
     * constants. SELECTORG is 1, SELECTTAG 2, FLOW_FINISHED 3 and SELECT_P 4.
     */
    public SelectEvent(String id) {
        this.id = id;
    }

    public SelectEvent(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public List<String> getSelected() {
        return selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void add(String data) {
        this.selected.add(data);
    }

    @Override
    public String toString() {
        // Prints all four fields whichever constructor was used, so unset ones appear as defaults:
        // type 0, null id, and an empty map or list.
        final StringBuffer sb = new StringBuffer("SelectEvent{");
        sb.append("type=").append(type);
        sb.append(", stringMap=").append(stringMap);
        sb.append(", id='").append(id).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}
