/*
 * Generated-style binder that fills MainFragment's tags and myFAB from the inflated view, failing
 * if either is missing, and routes myFAB clicks to startService; unbind clears both fields.
 */
package com.valronex.locationservicedemo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valronex.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
        target.tags = finder.castView(view, R.id.tags, "field 'tags'");
        view = finder.findRequiredView(source, R.id.myFAB, "field 'myFAB' and method 'startService'");
        target.myFAB = finder.castView(view, R.id.myFAB, "field 'myFAB'");
       // The debouncing listener ignores further clicks until the main thread runs a posted reset,
       // so a burst of taps within one frame calls startService once.
       view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
          target.startService();
          }
        });
    }

    @Override
    public void unbind(T target) {
        target.tags = null;
        target.myFAB = null;
    }
}
