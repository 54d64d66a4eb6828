/*
 * Binds the activity's four annotated view fields to views found in a layout source, and routes
 * the floating button's clicks to the activity's onClick method; unbind clears the same fields
 * again.
 */
package com.valronex.locationservicedemo;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class MainActivity$$ViewBinder<T extends com.valronex.locationservicedemo.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.myFAB, "field 'myFAB' and method 'onClick'");
    target.myFAB = finder.castView(view, R.id.myFAB, "field 'myFAB'");
    // The debouncing listener ignores clicks that arrive before an earlier one has been handled,
    // so a fast double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_result_s, "field 'tvResultS'");
    target.tvResultS = finder.castView(view, R.id.tv_result_s, "field 'tvResultS'");
    view = finder.findRequiredView(source, R.id.tv_result_wl, "field 'tvResultWl'");
    target.tvResultWl = finder.castView(view, R.id.tv_result_wl, "field 'tvResultWl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the view.
    target.myFAB = null;
    target.tvResult = null;
    target.tvResultS = null;
    target.tvResultWl = null;
  }
}
