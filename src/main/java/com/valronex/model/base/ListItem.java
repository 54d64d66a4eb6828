package com.valronex.model.base;

import java.util.LinkedList;

/**
 * One row of a report list: its column texts in order.
 */
public class ListItem {
    private LinkedList<String> datas;

    public ListItem(LinkedList<String> datas) {
        this.datas = datas;
    }
}
