package com.valronex.rizhi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.rizhi.model.Rizhi;

public class RizhiAdapter extends BaseQuickAdapter<Rizhi, BaseViewHolder> {
    public RizhiAdapter() {
        // Starts with no data; rows are supplied later.
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Rizhi item) {
        // Title, time and creator are set as given; a plain TextView shows markup in the title as
        // text.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_time, item.getStart())
                .setText(R.id.tv_author, item.getCreator())
        ;
    }
}
