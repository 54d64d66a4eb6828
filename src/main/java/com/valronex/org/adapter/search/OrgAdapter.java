/*
 * Renders an Org as a row of the search drop-down: its text, plus a "more" icon that is shown only
 * when the org is not a leaf. Taps on text_layout and on base_more_layout are reported as separate
 * child-click ids to whatever listener the host adapter has.
 */
package com.valronex.org.adapter.search;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.org.model.Org;

public class OrgAdapter extends BaseQuickAdapter<Org, BaseViewHolder> {

    public OrgAdapter() {
        super(R.layout.item_search_down, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Org model) {

        ImageView more = helper.getView(R.id.base_more);
        // Both branches are needed because rows are recycled. GONE hides the icon for leaves
        // without keeping its space, and VISIBLE restores it when a reused row shows a non-leaf.
        if (model.isLeaf()){
            more.setVisibility(View.GONE);
        }else {
            more.setVisibility(View.VISIBLE);
        }
       // Logs every model as it is bound.
       KLog.d(model);
        helper.setText(R.id.text, model.getText());
        helper.addOnClickListener(R.id.text_layout).addOnClickListener(R.id.base_more_layout);
    }
}
