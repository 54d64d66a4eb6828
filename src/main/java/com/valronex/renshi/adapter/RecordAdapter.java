/*
 * Binds each Record.ResultBean into item_record. Its username, created time and neirong are set as
 * text, popover_arrow is hidden, and its photos fill a nested staggered grid. Tapping a photo
 * opens PagerActivity on that photo, with only that record's photos to page through.
 */
package com.valronex.renshi.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valronex.R;
import com.valronex.jiaoliu.adapter.PhotoAdapter;
import com.valronex.photo.PagerActivity;
import com.valronex.renshi.model.Record;

import java.util.ArrayList;

public class RecordAdapter extends BaseQuickAdapter<Record.ResultBean, BaseViewHolder> {
    public RecordAdapter() {
        super(R.layout.item_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Record.ResultBean model) {

        helper
                .setText(R.id.profile_name, model.getUsername())
                .setText(R.id.profile_time, model.getCreatedatetime())
                .setText(R.id.weibo_Content, model.getNeirong());
        View view = helper.getView(R.id.popover_arrow);
        view.setVisibility(View.GONE);
        // Every bind gives the nested list a fresh layout manager and PhotoAdapter, so a recycled
        // row never keeps the previous record's photos.
        RecyclerView recyclerView=  helper.getView(R.id.weibo_image);

        // Four columns are used.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        PhotoAdapter photeAdapter = new PhotoAdapter();
        recyclerView.setAdapter(photeAdapter);
        photeAdapter.setNewData(model.getZhaoPian());

        // recycled item views are bound again; avoid stacking the same click listener
        recyclerView.removeOnItemTouchListener(listener);
        recyclerView.addOnItemTouchListener(listener);
    }
    /**
     * One listener is shared by every row's nested list; the click receives the adapter of the
     * list that was touched, so the photos sent are always that row's own.
     */
    final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", i);
            // Passing the whole list with the tapped index lets the pager start at that photo;
            // show_delete is false, so the viewer offers no delete.
            intent.putExtra("photos", (ArrayList) baseQuickAdapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
}
