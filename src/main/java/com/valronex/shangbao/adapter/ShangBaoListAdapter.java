package com.valronex.shangbao.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.shangbao.model.ShangBaoList;

public class ShangBaoListAdapter extends BaseQuickAdapter<ShangBaoList, BaseViewHolder> {
    public ShangBaoListAdapter() {
        // Reuses the notice item layout, which must also contain tv_area.
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShangBaoList item) {
        // Content is HTML-escaped so any markup shows as text rather than formatting; the other
        // fields are set unchanged.
        helper.setText(R.id.tv_title, TextUtils.htmlEncode(item.getNeirong()))
                .setText(R.id.tv_create_time, item.getRiqi())
                .setText(R.id.tv_author, item.getUsername())
                .setText(R.id.tv_area, item.getOrgname())
        ;
    }
}
