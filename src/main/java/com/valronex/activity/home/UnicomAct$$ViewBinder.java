/*
 * Assigns UnicomAct.searchView the MaterialSearchView found at R.id.search_view in source;
 * findRequiredView throws when no such view exists, and unbind sets the field back to null.
 */
package com.valronex.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valronex.R;

// Generated code from Butter Knife. Do not modify!
public class UnicomAct$$ViewBinder<T extends UnicomAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
  }
}
