// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper), written for this app: added to a
// RecyclerView with addOnItemTouchListener, it is told of taps on the rows of the
// BaseQuickAdapter shown there.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
