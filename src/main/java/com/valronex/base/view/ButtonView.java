/*
 * Inflates button layouts with no parent, for callers to attach and wire up. addButtonView,
 * addButtonView3 and addButtonView4 all inflate base_button3, and only addButtonView2 inflates
 * base_button2; each call returns a new view.
 */
package com.valronex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valronex.R;

public class ButtonView {


    public static View addButtonView(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.base_button3, null);
    }

    public static View addButtonView2(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.base_button2, null);
    }
    public static View addButtonView4(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.base_button3, null);
    }
    public static View addButtonView3(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.base_button3, null);
    }

}
