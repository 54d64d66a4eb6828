/*
 * Lists Tag results as plain rows, each showing only the tag's objname in the bumeng text view.
 */
package com.valronex.jiaoliu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.jiaoliu.model.Tag;

public class TagAdapter extends BaseQuickAdapter<Tag.ResultBean, BaseViewHolder> {

    public TagAdapter() {
        super(R.layout.item_tongxunlu_bumeng, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, Tag.ResultBean tag) {
        // Null or missing names are passed straight to setText with no fallback.
        helper.setText(R.id.bumeng, tag.getObjname());
    }

}
