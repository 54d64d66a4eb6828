/*
 * Shows each Org as a head item whose text is followed by ">", so an org with text A is shown as
 * "A>". Each bound model is logged.
 */
package com.valronex.org.adapter.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.org.model.Org;

public class OrgHeadAdapter extends BaseQuickAdapter<Org, BaseViewHolder> {

    public OrgHeadAdapter() {
        super(R.layout.item_search_down_head, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Org model) {
       KLog.d(model);
        helper.setText(R.id.text, model.getText()+">");
    }
}
