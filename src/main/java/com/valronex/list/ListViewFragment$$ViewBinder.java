/*
 * Fills ListViewFragment's three bound view fields from the inflated layout by id and clears them
 * again on unbind.
 */
package com.valronex.list;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valronex.R;

public class ListViewFragment$$ViewBinder<T extends ListViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field in its message, when an id is absent, so the
   * fragment's layout must contain rv_list, swipeLayout and myFAB.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.myFAB, "field 'myFAB'");
    target.myFAB = finder.castView(view, R.id.myFAB, "field 'myFAB'");
  }

  /**
   * Nulling the fields releases the fragment's references to its views.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.swipeLayout = null;
    target.myFAB = null;
  }
}
