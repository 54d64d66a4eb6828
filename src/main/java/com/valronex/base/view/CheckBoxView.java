/*
 * Builds checkbox form rows and a plain question row. create records toggles in the shared
 * formParams map under the field id. createView shows a disabled checkbox whose state is read from
 * that map, and createAll shows text under a fixed heading.
 */
package com.valronex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valronex.R;
import com.valronex.model.base.Formfield;

import java.util.Map;

public class CheckBoxView {

    /**
     * The box starts unchecked, and nothing is written to the map until the user toggles it.
     */
    public static View create(final Context context, final Formfield field, final Map<String, String> formParams) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_checkbox, null);
        ViewUtil.setLabel(field, baseview);
        CheckBox checkBox = (CheckBox) baseview.findViewById(R.id.base_field);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    formParams.put(field.getId(), "1");
                } else {
                    // unchecked is stored as a single space
                    formParams.put(field.getId(), " ");
                }

            }
        });
        return baseview;
    }

    public static View createView(final Context context, final Formfield field, final Map<String, String> formParams, final String checkV) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_checkbox, null);
        ViewUtil.setLabel(field, baseview);
        CheckBox checkBox = (CheckBox) baseview.findViewById(R.id.base_field);
        // Checked only when the stored value equals checkV exactly. The map must hold an entry for
        // the field id, because the lookup result is used without a null check.
        if (formParams.get(field.getId()).equals(checkV)) {
            checkBox.setChecked(true);
        }
        // Disabled so the row is display-only, and its state never flows back into formParams.
        checkBox.setEnabled(false);
        return baseview;
    }

    public static View createAll(final Context context, String data) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        TextView textView = (TextView) baseview.findViewById(R.id.base_lablename);
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textView.setText("问题");
        TextView t = (TextView) baseview.findViewById(R.id.base_field);
        t.setText(data);
        return baseview;
    }
}
