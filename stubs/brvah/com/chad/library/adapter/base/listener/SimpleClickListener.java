// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper), written for this app: the base of the click
// listeners that are added to a RecyclerView with addOnItemTouchListener. It takes no touch
// events itself: the rows and registered child views of a BaseQuickAdapter get click listeners,
// and a click (a real tap or performClick) is handed by the adapter to the listeners that the
// RecyclerView holds, so scrolling and taps stay with the views.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * A tap on a row.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * A tap on a child view registered with BaseViewHolder.addOnClickListener.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
