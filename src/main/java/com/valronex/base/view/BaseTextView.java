/*
 * Builds single-field form rows from a Formfield. addTextviewView picks a read-only text row, a
 * time-picker row or an editable row. The editable and time rows share the caller's formParams
 * map, keyed by the field id. The other helpers build a read-only row from a plain title and text,
 * or a phone row that opens the dialer. Each row is inflated with no parent, so the caller must
 * add it to a container.
 */
package com.valronex.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valronex.App;
import com.valronex.R;
import com.valronex.model.base.Formfield;

import java.util.Map;

public class BaseTextView {
    /**
     * Display mode "1" wins over every other setting. Otherwise data type "4" with display type 1
     * gives a time row, and any other combination gives an editable row. getDatatype must be
     * non-null whenever display mode is not "1".
     */
    public static View addTextviewView(Context context, Formfield field, Map<String, String> formParams) {
        if (field.getDisplaymode() != null && field.getDisplaymode().equals("1")) {
            return BaseTextView.addTextView(context, field);
        } else {
            if (field.getDatatype().equals(String.valueOf(4)) && field.getDisplaytype() == 1) {
                return BaseTextView.addTimeView(context, field, formParams);
            } else {
                return getEditView(context, field, formParams);
            }
        }
    }

    @NonNull
    private static View getEditView(Context context, Formfield field, Map<String, String> formParams) {
        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview, null);
        ViewUtil.setLabel(field, baseview);
        EditText et = (EditText) baseview.findViewById(R.id.base_field);
        // Prefers the display text and falls back to the raw value only when the display text is
        // empty, so getShowValue must not be null.
        et.setText(field.getShowValue().length() > 0 ? field.getShowValue() : field.getValue());
        et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every keystroke overwrites the entry with the full current text, so the map
                // gains the key only once the user edits. The prefilled text is never written
                // here.
                formParams.put(field.getId(), s.toString());
            }

            public void afterTextChanged(Editable s) {

            }
        });
        return baseview;
    }

    public static View addTextView(Context context, Formfield field) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        ViewUtil.setLabel(field, baseview);
        TextView t = (TextView) baseview.findViewById(R.id.base_field);
        t.setText(field.getShowValue().length() > 0 ? field.getShowValue() : field.getValue());
        return baseview;
    }

    public static View addTextView(Context context, String title, String field) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        TextView textView = (TextView) baseview.findViewById(R.id.base_lablename);
        // Only this overload colors the label, with the primary color read through the application
        // instance rather than the passed context.
        textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        textView.setText(title);
        TextView t = (TextView) baseview.findViewById(R.id.base_field);
        t.setText(field);
        return baseview;
    }

    public static View addPhoneTextView(final Context context, final Formfield field) {

        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        ViewUtil.setLabel(field, baseview);
        TextView t = (TextView) baseview.findViewById(R.id.base_field);
        t.setText(field.getValue());
        // Values of five characters or fewer stay plain text: "12345" is not clickable, while
        // "123456" is.
        if (field.getValue() != null && field.getValue().length() > 5) {
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + field.getValue()));
                    context.startActivity(intent);
                }
            });
        }
        return baseview;
    }

    public static View addTimeView(final Context context, final Formfield field, final Map<String, String> formParams) {
        View baseview = LayoutInflater.from(context)
                .inflate(R.layout.base_textview, null);
        ViewUtil.setLabel(field, baseview);
        final TextView t = (TextView) baseview.findViewById(R.id.base_field);
        t.setText(field.getValue());
        // The dialog opens whenever the field gains focus, not on click. The cast to EditText
        // relies on base_textview's base_field being the same widget that getEditView casts to
        // EditText.
        t.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtil.onCreateTimeDialog(context, (EditText) view, field.getId(), formParams).show();
                }
            }
        });
        return baseview;

    }

}
