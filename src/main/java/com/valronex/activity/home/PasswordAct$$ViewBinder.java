/*
 * Wires PasswordAct's views: bind looks up the three password layouts and button6 in source, casts
 * each to its field's type and assigns it, then routes button6 clicks to target.onClick(). unbind
 * nulls all four fields so the activity stops holding views.
 */
package com.valronex.activity.home;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

// Generated code from Butter Knife. Do not modify!
public class PasswordAct$$ViewBinder<T extends PasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldpassword, "field 'oldpassword'");
    target.oldpassword = finder.castView(view, R.id.oldpassword, "field 'oldpassword'");
    view = finder.findRequiredView(source, R.id.newpassword1, "field 'newpassword1'");
    target.newpassword1 = finder.castView(view, R.id.newpassword1, "field 'newpassword1'");
    view = finder.findRequiredView(source, R.id.newpassword2, "field 'newpassword2'");
    target.newpassword2 = finder.castView(view, R.id.newpassword2, "field 'newpassword2'");
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method.
    view = finder.findRequiredView(source, R.id.button6, "field 'button6' and method 'onClick'");
    target.button6 = finder.castView(view, R.id.button6, "field 'button6'");
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldpassword = null;
    target.newpassword1 = null;
    target.newpassword2 = null;
    target.button6 = null;
  }
}
