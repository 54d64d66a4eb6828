/*
 * Connects NewAct's ten view fields to the views of its layout when ButterKnife.bind runs, and
 * clears them in unbind. For each field, bind finds the view by id with findRequiredView, which
 * fails with the given field description if the layout lacks that id. It then casts the view to
 * the field's type, so each id must match the declared widget class. The submit button also gets
 * the click handler that routes to NewAct.onClick.
 */
package com.valronex.renshi;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class NewAct$$ViewBinder<T extends com.valronex.renshi.NewAct> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.base_submit_btn, "field 'baseSubmitBtn' and method 'onClick'");
    target.baseSubmitBtn = finder.castView(view, R.id.base_submit_btn, "field 'baseSubmitBtn'");
    // A DebouncingOnClickListener drops a second tap that arrives before the first has been
    // handled, so a quick double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loc, "field 'loc'");
    target.loc = finder.castView(view, R.id.loc, "field 'loc'");
    view = finder.findRequiredView(source, R.id.neirong1, "field 'neirong1'");
    target.neirong1 = finder.castView(view, R.id.neirong1, "field 'neirong1'");
    view = finder.findRequiredView(source, R.id.base_field, "field 'baseField'");
    target.baseField = finder.castView(view, R.id.base_field, "field 'baseField'");
    view = finder.findRequiredView(source, R.id.base_field_leixing, "field 'baseFieldLeixing'");
    target.baseFieldLeixing = finder.castView(view, R.id.base_field_leixing, "field 'baseFieldLeixing'");
    view = finder.findRequiredView(source, R.id.base_field_haoma, "field 'baseFieldHaoma'");
    target.baseFieldHaoma = finder.castView(view, R.id.base_field_haoma, "field 'baseFieldHaoma'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the submit button view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.baseLablename = null;
    target.recyclerView = null;
    target.buttonNoCamera = null;
    target.baseSubmitBtn = null;
    target.loc = null;
    target.neirong1 = null;
    target.baseField = null;
    target.baseFieldLeixing = null;
    target.baseFieldHaoma = null;
  }
}
