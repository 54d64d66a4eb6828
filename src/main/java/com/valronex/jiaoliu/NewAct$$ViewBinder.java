/*
 * Binds an NewAct instance to its inflated layout. bind looks up eleven required views in source
 * by resource id and casts each into the matching field of target. Four of those views (the submit
 * button, the two image buttons and the baseLablename44 label) also get a click listener that
 * calls a no-argument method on target. unbind sets the same eleven fields back to null, so it
 * belongs after bind, once the views are no longer used; it leaves the click listeners attached to
 * the views.
 */
package com.valronex.jiaoliu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class NewAct$$ViewBinder<T extends NewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each setOnClickListener call attaches to the view found
    // just above it, never to the field that was cast.
    View view;
    // The description string becomes part of the error findRequiredView raises when the id is
    // absent from source, naming the field that could not be bound.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.base_lablename, "field 'baseLablename'");
    target.baseLablename = finder.castView(view, R.id.base_lablename, "field 'baseLablename'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.button_no_camera, "field 'buttonNoCamera'");
    target.buttonNoCamera = finder.castView(view, R.id.button_no_camera, "field 'buttonNoCamera'");
    view = finder.findRequiredView(source, R.id.base_submit_btn, "field 'baseSubmitBtn' and method 'onClick'");
    target.baseSubmitBtn = finder.castView(view, R.id.base_submit_btn, "field 'baseSubmitBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // just accepted, so a fast double tap on submit calls target.onClick once rather than starting
    // two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view p0 is not used; all four handlers on NewAct take no arguments.
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.loc, "field 'loc'");
    target.loc = finder.castView(view, R.id.loc, "field 'loc'");
    view = finder.findRequiredView(source, R.id.neirong1, "field 'neirong1'");
    target.neirong1 = finder.castView(view, R.id.neirong1, "field 'neirong1'");
    view = finder.findRequiredView(source, R.id.button_no_camera2, "field 'buttonNoCamera2' and method 'onClickSelectP'");
    target.buttonNoCamera2 = finder.castView(view, R.id.button_no_camera2, "field 'buttonNoCamera2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSelectP();
      }
    });
    view = finder.findRequiredView(source, R.id.button_no_camera3, "field 'buttonNoCamera3' and method 'onViewClicked'");
    target.buttonNoCamera3 = finder.castView(view, R.id.button_no_camera3, "field 'buttonNoCamera3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.base_lablename44, "field 'baseLablename44' and method 'onViewClicked4'");
    target.baseLablename44 = finder.castView(view, R.id.base_lablename44, "field 'baseLablename44'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked4();
      }
    });
  }

  /**
   * Only the fields are released; the listeners installed in bind still hold target until the
   * views themselves are gone.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.baseLablename = null;
    target.recyclerView = null;
    target.buttonNoCamera = null;
    target.baseSubmitBtn = null;
    target.tags = null;
    target.loc = null;
    target.neirong1 = null;
    target.buttonNoCamera2 = null;
    target.buttonNoCamera3 = null;
    target.baseLablename44 = null;
  }
}
