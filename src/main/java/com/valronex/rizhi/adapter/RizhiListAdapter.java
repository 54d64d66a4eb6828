package com.valronex.rizhi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.rizhi.model.RizhiList;

public class RizhiListAdapter extends BaseQuickAdapter<RizhiList, BaseViewHolder> {
    public RizhiListAdapter() {
        // Reuses the notice item layout, which must also contain tv_area.
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RizhiList item) {
        // The fields are set unchanged; a plain TextView shows markup in the content as text.
        helper.setText(R.id.tv_title, item.getNeirong())
                .setText(R.id.tv_create_time, item.getRiqi())
                .setText(R.id.tv_author, item.getUsername())
                .setText(R.id.tv_area, item.getOrgname())
        ;
    }
}
