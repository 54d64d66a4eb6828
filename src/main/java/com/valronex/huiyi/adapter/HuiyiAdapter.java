/*
 * Binds each HuiyiList into a page_view_item_river row, starting with no data; tv_title2 gets the
 * title, tv_title the description and tv_author the creator.
 */
package com.valronex.huiyi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.huiyi.model.HuiyiList;

public class HuiyiAdapter extends BaseQuickAdapter<HuiyiList, BaseViewHolder> {

    public HuiyiAdapter() {
        super(R.layout.page_view_item_river, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuiyiList item) {
        helper.setText(R.id.tv_title2, item.getTitle())
                .setText(R.id.tv_title, item.getDescription())
                .setText(R.id.tv_author, item.getCreator())
        ;
    }
}
