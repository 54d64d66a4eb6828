// Stand-in for SuperTextView (com.allen.supertextviewlibrary): a clickable row with a left text and
// an optional right text, set in XML by the attributes sLeftTextString and sRightTextString.
package com.allen.supertextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(Math.round(48 * density));

        TextView left = new TextView(context);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        left.setTextColor(Color.BLACK);
        left.setText(attribute(context, attrs, "sLeftTextString"));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        TextView right = new TextView(context);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        right.setTextColor(Color.GRAY);
        right.setText(attribute(context, attrs, "sRightTextString"));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
    }

    /**
     * The text of the XML attribute with this name (any namespace), a literal or a string
     * resource; "" when absent. Read by name, since this library's own R.styleable is not built.
     */
    private static CharSequence attribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return "";
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    return context.getText(resId);
                }
                String value = attrs.getAttributeValue(i);
                return value != null ? value : "";
            }
        }
        return "";
    }
}
