/*
 * Binds a TimeLineViewHolder's fields to views in an item layout, and unbind clears them. Two
 * fields use ids that differ from their names: profile_time is bound to profile_time2, and
 * recyclerView to weibo_image.
 */
package com.valronex.renshi;

import android.view.View;

import butterknife.ButterKnife;

import com.valronex.R;

public class TimeLineViewHolder$$ViewBinder<T extends com.valronex.renshi.TimeLineViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing from the item view, and the error names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profile_name'");
    target.profile_name = finder.castView(view, R.id.profile_name, "field 'profile_name'");
    // The field is profile_time, but its id is profile_time2, which matches the holder's @Bind.
    view = finder.findRequiredView(source, R.id.profile_time2, "field 'profile_time'");
    target.profile_time = finder.castView(view, R.id.profile_time2, "field 'profile_time'");
    view = finder.findRequiredView(source, R.id.time_marker, "field 'mTimelineView'");
    target.mTimelineView = finder.castView(view, R.id.time_marker, "field 'mTimelineView'");
    view = finder.findRequiredView(source, R.id.weibo_Content, "field 'weibo_Content'");
    target.weibo_Content = finder.castView(view, R.id.weibo_Content, "field 'weibo_Content'");
    // The image grid lives in weibo_image and is cast to a RecyclerView.
    view = finder.findRequiredView(source, R.id.weibo_image, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.weibo_image, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.popover_arrow, "field 'popover_arrow'");
    target.popover_arrow = finder.castView(view, R.id.popover_arrow, "field 'popover_arrow'");
  }

  /**
   * Nulls all six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.profile_name = null;
    target.profile_time = null;
    target.mTimelineView = null;
    target.weibo_Content = null;
    target.recyclerView = null;
    target.popover_arrow = null;
  }
}
