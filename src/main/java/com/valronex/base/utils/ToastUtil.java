/*
 * Wraps a Context so that a short toast can be shown in one chained call. Each with() creates a
 * new holder, and nothing is kept between calls.
 */
package com.valronex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * ToastUtil.with(context).show(text) shows a short toast.
 */
public class ToastUtil {
    private Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static ToastUtil with(Context context) {
        return new ToastUtil(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
