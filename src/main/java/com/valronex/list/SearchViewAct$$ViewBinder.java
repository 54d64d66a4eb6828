/*
 * Binds SearchViewAct's dropDownMenu field to the dropDownMenu view by id, throwing if the layout
 * lacks it, and nulls the field on unbind.
 */
package com.valronex.list;

import android.view.View;

import butterknife.ButterKnife;

import com.yyydjk.library.DropDownMenu;
import com.valronex.R;

public class SearchViewAct$$ViewBinder<T extends SearchViewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.dropDownMenu = null;
  }
}
