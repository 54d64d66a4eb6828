/*
 * Paging event that carries an untyped payload, a load type (FIRST, MORE or NODATA) and a which
 * index naming the target adapter. The static factories build one with all three set.
 */
package com.valronex.events;

public class PageEvent {
    public static final int FIRST = 1; // 首次加载
    public static final int MORE = 2;  // 更多
    public static final int NODATA = 3; // 没有数据

    private int type = FIRST;   //首次加载更新

    private int which; // 添加到那个适配去

    /**
     * Leaves type at its FIRST default and which at 0.
     */
    public PageEvent(Object listRank) {
        this.listRank = listRank;
    }

    public PageEvent(Object listRank, int type, int which) {
        this.listRank = listRank;
        this.type = type;
        this.which = which;
    }

    public Object getListRank() {
        return listRank;
    }

    public void setListRank(Object listRank) {
        this.listRank = listRank;
    }

    /**
     * Declared as Object, so receivers must cast it to the list type they expect. toString prints
     * it through its own toString.
     */
    private Object listRank;

    public static PageEvent first(Object items, int which) {
        return new PageEvent(items, FIRST, which);
    }

    public static PageEvent more(Object items, int which) {
        return new PageEvent(items, MORE, which);
    }

    public static PageEvent nodata(Object items, int which) {
        return new PageEvent(items, NODATA, which);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
    }

    @Override
    public String toString() {
        return "PageEvent{" +
                "type=" + type +
                ", which=" + which +
                ", listRank=" + listRank +
                '}';
    }
}
