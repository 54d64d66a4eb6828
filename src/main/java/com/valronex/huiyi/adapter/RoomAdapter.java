/*
 * Renders each RoomList as a page_view_item_gonggao row whose tv_title shows the item's text; the
 * adapter starts with no data.
 */
package com.valronex.huiyi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.huiyi.model.RoomList;

public class RoomAdapter extends BaseQuickAdapter<RoomList, BaseViewHolder> {
    public RoomAdapter() {
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomList item) {
        helper.setText(R.id.tv_title, item.getText());
    }
}
