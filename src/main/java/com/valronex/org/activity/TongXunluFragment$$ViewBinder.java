/*
 * Binds the three views of a TongXunluFragment's layout to its fields and clears them again. bind
 * looks up each id in the source through findRequiredView, which fails if a view is absent, and
 * casts it to the field's type. unbind sets the same three fields back to null, so the fragment
 * holds no views after its view is destroyed.
 */
package com.valronex.org.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.valronex.R;

public class TongXunluFragment$$ViewBinder<T extends com.valronex.org.activity.TongXunluFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sh, "field 'sh'");
    target.sh = finder.castView(view, R.id.sh, "field 'sh'");
    view = finder.findRequiredView(source, R.id.bumen_list, "field 'bumenList'");
    target.bumenList = finder.castView(view, R.id.bumen_list, "field 'bumenList'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.sh = null;
    target.bumenList = null;
    target.rvList = null;
  }
}
