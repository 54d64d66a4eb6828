/*
 * Builds a dropdown row whose options travel inside formParams itself. The entry under the field
 * id plus "+select" holds a JSON array of labels and a JSON array of values, separated by "@@".
 * Gson parses both arrays: the labels feed the adapter and the values are what gets stored. The
 * current value under the field id preselects the matching position, and later selections
 * overwrite it.
 */
package com.valronex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.valronex.R;
import com.valronex.model.base.Formfield;

import java.util.Map;

/**
 * 下拉框
 */

public class SpinnerView {
    public static View addSpinnerView(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_spinner, null);
        ViewUtil.setLabel(formfield, layout);
        final Spinner spinner = (Spinner) layout.findViewById(R.id.base_field);
        KLog.d(formfield.getId());
        // Example: ["Yes","No"]@@["1","0"] gives names Yes, No and values 1, 0. A position indexes
        // both arrays, so they must be the same length.
        String[] v = formParams.get(formfield.getId() + "+select").split("@@");
        final Gson gson = new Gson();
        final String[] name = gson.fromJson(v[0], String[].class);
        final String[] value = gson.fromJson(v[1], String[].class);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, name);
        spinner.setAdapter(arrayAdapter);
        for (int i = 0; i < value.length; i++) {
            // Only the first position whose value matches is selected; with no match, the spinner
            // keeps its default first item.
            if (value[i].equals(formParams.get(formfield.getId()))) {
                spinner.setSelection(i, true);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                formParams.put(formfield.getId(), value[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return layout;
    }
}
