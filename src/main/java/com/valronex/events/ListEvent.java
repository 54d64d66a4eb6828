/*
 * Event carrying an int type and a list of ListItem for list screens.
 */
package com.valronex.events;

import com.valronex.model.base.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ListEvent {

    /**
     * 读事件
     */
    public static final int READ_EVENT = 0;
    /**
     * 更新事件
     */
    public static final int UPDATE_EVENT = 1;
    /**
     * 待办列表
     */
    public static final int FLOW_TODO = 1;

    /**
     * 我的列表
     */
    public static final int FLOW_MY = 2;
    /**
     * 已结束列表
     */
    public static final int FLOW_FINISHED = 3;

    /**
     * 批量审批
     */
    public static final int SELECT_P = 4;

    /**
     * 类型
     */
    private int type;

    /**
     * Starts empty for the type-only constructor. The two-argument constructor stores the caller's
     * list itself, even a null one.
     */
    private List<ListItem> listItems = new ArrayList<>();


    /**
     * UPDATE_EVENT and FLOW_TODO are both 1, so type alone does not tell which group of constants
     * an event uses.
     */
    public ListEvent(int type) {
        this.type = type;
    }

    public ListEvent(List<ListItem> listItems, int type) {
        this.type = type;
        this.listItems = listItems;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListItem> getListItems() {
        return listItems;
    }

    public void setListItems(List<ListItem> listItems) {
        this.listItems = listItems;
    }


}
