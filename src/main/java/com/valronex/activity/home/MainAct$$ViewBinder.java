/*
 * Binds MainAct's tl2 to the R.id.tl_2 view found in source; findRequiredView fails if that view
 * is absent. unbind nulls tl2 so the activity releases the view.
 */
package com.valronex.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.valronex.R;

// Generated code from Butter Knife. Do not modify!
public class MainAct$$ViewBinder<T extends MainAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_2, "field 'tl2'");
    target.tl2 = finder.castView(view, R.id.tl_2, "field 'tl2'");
  }

  @Override public void unbind(T target) {
    target.tl2 = null;
  }
}
