/*
 * Binds each Person.ResultBean to an item_tongxunlu row for TongXunluFragment's contact list:
 * username goes to tv_title2, org id to tv_author and tel2 to tv_title. The constructor starts
 * with no data, and rows arrive when rload calls setNewData.
 */
package com.valronex.org.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.R;
import com.valronex.org.model.Person;

public class TongXunLuAdapter extends BaseQuickAdapter<Person.ResultBean, BaseViewHolder> {

    private boolean mIsIgnoreChange = true;

    public TongXunLuAdapter() {
        super(R.layout.item_tongxunlu, null);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolderHelper, Person.ResultBean model) {
        viewHolderHelper
                .setText(R.id.tv_title2, model.getUsername())
                .setText(R.id.tv_author, model.getOrgid())
                .setText(R.id.tv_title, model.getTel2());
    }

}
