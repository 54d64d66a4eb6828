/*
 * Holds the views of one timeline row, binding them from the item view and setting the marker line
 * for the row's view type.
 */
package com.valronex.renshi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.vipulasri.timelineview.TimelineView;
import com.valronex.R;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.profile_name)
    TextView profile_name;
    @Bind(R.id.profile_time2)
    TextView profile_time;
    @Bind(R.id.time_marker)
    TimelineView mTimelineView;
    @Bind(R.id.weibo_Content)
    TextView weibo_Content;
    @Bind(R.id.weibo_image)
    RecyclerView recyclerView;
    @Bind(R.id.popover_arrow)
    ImageView popover_arrow;

    /**
     * Binding must come before initLine, since mTimelineView is null until ButterKnife.bind sets
     * it. viewType picks the line style for this row.
     */
    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        mTimelineView.initLine(viewType);
    }
}
