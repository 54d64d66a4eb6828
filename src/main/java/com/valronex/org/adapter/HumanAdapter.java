/*
 * Fills each page_view_item row from a Human.ResultBean: the object name goes to tv_title, and the
 * org id goes to both tv_create_time and tv_author. The constructor passes no data, so rows are
 * supplied later through the base adapter.
 */
package com.valronex.org.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.org.model.Human;

public class HumanAdapter extends BaseQuickAdapter<Human.ResultBean, BaseViewHolder> {

    private boolean mIsIgnoreChange = true;

    public HumanAdapter() {
        super(R.layout.page_view_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolderHelper, Human.ResultBean model) {
        viewHolderHelper
                .setText(R.id.tv_title, model.getObjname())
                .setText(R.id.tv_create_time, model.getOrgid())
                .setText(R.id.tv_author, model.getOrgid());
    }




}
