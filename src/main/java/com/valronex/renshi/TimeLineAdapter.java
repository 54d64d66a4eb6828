package com.valronex.renshi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.vipulasri.timelineview.TimelineView;
import com.valronex.R;
import com.valronex.jiaoliu.adapter.PhotoAdapter;
import com.valronex.photo.PagerActivity;
import com.valronex.renshi.model.Orientation;
import com.valronex.renshi.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a card as a timeline: one row per record with its author, time, text and photos.
 * The view type of a row is its place on the line (first, last, between, alone).
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    private List<Record.ResultBean> mFeedList;
    private Context mContext;
    private Orientation mOrientation;
    private boolean mWithLinePadding;

    public TimeLineAdapter(List<Record.ResultBean> feedList, Orientation orientation, boolean withLinePadding) {
        mFeedList = feedList;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    @Override
    public int getItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timeline, parent, false);
        // A vertical timeline puts the marker beside the record, a horizontal one above it.
        ((LinearLayout) view).setOrientation(mOrientation == Orientation.HORIZONTAL
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        TimeLineViewHolder holder = new TimeLineViewHolder(view, viewType);
        if (mWithLinePadding) {
            int padding = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
            holder.mTimelineView.setPadding(padding, padding, padding, padding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        Record.ResultBean model = mFeedList.get(position);
        holder.profile_name.setText(model.getUsername());
        holder.profile_time.setText(model.getCreatedatetime());
        holder.weibo_Content.setText(model.getNeirong());
        holder.popover_arrow.setVisibility(View.GONE);

        holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        holder.recyclerView.setHasFixedSize(true);
        PhotoAdapter photeAdapter = new PhotoAdapter();
        holder.recyclerView.setAdapter(photeAdapter);
        photeAdapter.setNewData(model.getZhaoPian());
        // rows are bound again when recycled; keep one photo click listener per row
        holder.recyclerView.removeOnItemTouchListener(listener);
        holder.recyclerView.addOnItemTouchListener(listener);
    }

    @Override
    public int getItemCount() {
        return mFeedList == null ? 0 : mFeedList.size();
    }

    /**
     * Opens the tapped photo of a record in the pager, with the record's other photos.
     */
    final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            Intent intent = new Intent(mContext, PagerActivity.class);
            intent.putExtra("current_item", i);
            intent.putExtra("photos", (ArrayList) baseQuickAdapter.getData());
            intent.putExtra("formid", "111");
            intent.putExtra("show_delete", false);
            mContext.startActivity(intent);
        }
    };
}
