// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper), written for this app: the row holder that
// BaseQuickAdapter hands to convert(). It finds the row's views by id (and keeps them), sets
// their text, and registers child views whose taps go to the OnItemChildClickListener of the
// RecyclerView. The setters return the holder, so calls can be chained.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The adapter that created this row; child taps are passed to it.
     */
    BaseQuickAdapter adapter;

    private final View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter != null) {
                adapter.dispatchClick(BaseViewHolder.this, v, true);
            }
        }
    };

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Taps on this child view reach onSimpleItemChildClick with the view and the row's position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setOnClickListener(childClickListener);
        return this;
    }
}
