/*
 * Binds ShangBaoList rows into the same item layout that the Rizhi adapters use, filling title,
 * time, author and area.
 */
package com.valronex.shangbao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.shangbao.model.ShangBaoList;

public class ShangBaoListAdapter extends BaseQuickAdapter<ShangBaoList, BaseViewHolder> {
    public ShangBaoListAdapter() {
        // Passing null starts the adapter with no rows. The list is filled later through the
        // adapter's data.
        super(R.layout.page_view_item_gonggao, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShangBaoList item) {
        // The fields are set unchanged; a plain TextView shows markup in the content as text.
        helper.setText(R.id.tv_title, item.getNeirong())
                .setText(R.id.tv_create_time, item.getRiqi())
                .setText(R.id.tv_author, item.getUsername())
                .setText(R.id.tv_area, item.getOrgname())
        ;
    }
}
