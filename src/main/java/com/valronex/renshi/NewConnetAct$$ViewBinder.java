/*
 * Binds a NewConnetAct's views to its fields and connects the submit button to its onClick
 * handler, and unbind later clears the same fields. ButterKnife generates this class and finds it
 * by name, so the field names and ids here must match the @Bind annotations in NewConnetAct.
 */
package com.valronex.renshi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class NewConnetAct$$ViewBinder<T extends com.valronex.renshi.NewConnetAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the source layout, and the quoted text
   * names the field in that error. castView casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.base_lablename, "field 'baseLablename'");
    target.baseLablename = finder.castView(view, R.id.base_lablename, "field 'baseLablename'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.button_no_camera, "field 'buttonNoCamera'");
    target.buttonNoCamera = finder.castView(view, R.id.button_no_camera, "field 'buttonNoCamera'");
    // The button's view is used twice: once for the field and once for the click listener.
    view = finder.findRequiredView(source, R.id.base_submit_btn, "field 'baseSubmitBtn' and method 'onClick'");
    target.baseSubmitBtn = finder.castView(view, R.id.base_submit_btn, "field 'baseSubmitBtn'");
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loc, "field 'loc'");
    target.loc = finder.castView(view, R.id.loc, "field 'loc'");
    view = finder.findRequiredView(source, R.id.neirong1, "field 'neirong1'");
    target.neirong1 = finder.castView(view, R.id.neirong1, "field 'neirong1'");
  }

  /**
   * Nulls every field set in bind, so the views are no longer referenced once the target is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.baseLablename = null;
    target.recyclerView = null;
    target.buttonNoCamera = null;
    target.baseSubmitBtn = null;
    target.loc = null;
    target.neirong1 = null;
  }
}
