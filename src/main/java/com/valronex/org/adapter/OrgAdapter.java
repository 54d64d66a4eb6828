/*
 * Shows each Org as one item_tongxunlu_bumeng cell whose bumeng text is the org's text.
 * TongXunluFragment places it in a 4-column grid and fills it with setNewData.
 */
package com.valronex.org.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.org.model.Org;

public class OrgAdapter extends BaseQuickAdapter<Org, BaseViewHolder> {

    private boolean mIsIgnoreChange = true;

    public OrgAdapter() {
        super(R.layout.item_tongxunlu_bumeng, null);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolderHelper, Org model) {
        viewHolderHelper
                .setText(R.id.bumeng, model.getText());
    }

}
