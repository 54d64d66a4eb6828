package com.valronex.workflow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.workflow.model.FinishedProcess;

public class FinishAdapter extends BaseQuickAdapter<FinishedProcess.ResultBean, BaseViewHolder> {
    public FinishAdapter() {
        // No initial items are given; rows are supplied to the adapter after construction.
        super(R.layout.page_view_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FinishedProcess.ResultBean resultEntity) {
        // Entities like &nbsp; (up to 9 letters) are dropped first, then every tag becomes
        // newline+tab, e.g. "a&nbsp;<br>b" → "a\n\tb". The title must not be null.
        baseViewHolder.setText(R.id.tv_title, resultEntity.getTitle().replaceAll("\\&[a-zA-Z]{0,9};", "").replaceAll("<[^>]*>", "\n\t"))
                .setText(R.id.tv_create_time, resultEntity.getCreatedate())
                .setText(R.id.tv_author, resultEntity.getCreator())
                .setText(R.id.tv_area, resultEntity.getDowname());
    }

}
