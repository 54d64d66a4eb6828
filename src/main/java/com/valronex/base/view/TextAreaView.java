/*
 * Builds multi-line text rows for a form field. The dispatching factory picks a read-only or an
 * editable variant by displaymode. Editable variants copy every edit into formParams under the
 * field id, and one of them adds a phrase picker whose choices replace the text. Read-only
 * variants hide the whole row when there is nothing to show, and one renders the value as HTML
 * after removing a tag with filterHtmlTag. Each variant shows showValue when it is non-empty and
 * value otherwise.
 */
package com.valronex.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valronex.R;
import com.valronex.model.base.Formfield;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

/**
 * 多行文字
 */

public class TextAreaView {


    /**
     * 根据displaymode 返回对应的view ;"1" 多行文本（不能编辑），其余为可以编辑的多行文本
     *
     * @param context
     * @param formfield
     * @param formParams
     * @return
     */
    public static View addTextAreaView(final Context context, final Formfield formfield, final Map<String, String> formParams) {

        View view;
        // The null check comes first so a missing displaymode falls through to the editable view
        // instead of throwing.
        if ((formfield.getDisplaymode() != null) && formfield.getDisplaymode().equals("1")) {

            view = TextAreaView.addTextAreaView(context, formfield);
        } else {

            view = TextAreaView.addTextAreaView2(context, formfield, formParams);
        }

        return view;
    }

    /**
     * 可以编辑的textarea
     *
     * @param context
     * @param formfield
     * @param formParams
     * @return
     */
    public static View addTextAreaView2(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_edittext2, null);
        ViewUtil.setLabel(formfield, layout);
        final EditText et = (EditText) layout.findViewById(R.id.base_field);
        // getShowValue must not be null here, because length() is called on it.
        String text = formfield.getShowValue().length() > 0 ? formfield.getShowValue() : formfield.getValue();
        et.setText(text);
        // The listener is added after setText, so the prefilled text is not written to formParams.
        // The map only changes once the user edits, and then holds the full text after each
        // change.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                formParams.put(formfield.getId(), s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return layout;
    }


    /**
     * textarea  可以填写的以及常用语选择
     *
     * @param context
     * @param formfield
     * @param formParams
     * @return
     */

    public static View addTextAreaViewWithSelect(final Context context, final Formfield formfield, final Map<String, String> formParams, final String[] data) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_edittext_select, null);
        ViewUtil.setLabel(formfield, layout);
        final EditText et = (EditText) layout.findViewById(R.id.base_field);
        String text = formfield.getShowValue().length() > 0 ? formfield.getShowValue() : formfield.getValue();
        et.setText(text);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the whole current text, so the last write always matches
                // what is on screen.
                formParams.put(formfield.getId(), s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView textView = (TextView) layout.findViewById(R.id.base_lablename2);
        View.OnClickListener selectP = new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the secondary label opens a multi-choice list built from the data array
                // passed in.
                new MaterialDialog.Builder(context)
                        .title("常用语")
                        .items(data)
                        .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

                                // The picks replace the whole text rather than appending, e.g.
                                // phrases A and C give "A,  C". setText fires the watcher, so
                                // formParams receives the new text too.
                                List<CharSequence> list = Arrays.asList(text);
                                et.setText(StringUtil.join(list, ",  "));
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
            }
        };
        textView.setOnClickListener(selectP);
        return layout;
    }

    /**
     * 不可以编辑的textarea
     *
     * @param context
     * @param formfield
     * @return
     */
    public static View addTextAreaView(final Context context, final Formfield formfield) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_edittext1, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        String text = formfield.getShowValue().length() > 0 ? formfield.getShowValue() : formfield.getValue();
        // Null or empty text collapses the row with GONE instead of leaving a blank line.
        if (text != null &&
                text.length() > 0) {
            et.setText(formfield.getShowValue().length() > 0 ? formfield.getShowValue() : formfield.getValue());
        } else {
            //隐藏这一行
            layout.setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * 过滤指定的Html标签
     *
     * @param htmlStr html 字符串
     * @param tag     tag标签
     * @return
     */
    public static String filterHtmlTag(String htmlStr, String tag) {
        // Matches an opening tag whose name is followed by at least one whitespace, such as <img
        // src="a.png">. The tag string is used as regex text.
        String regxp = "<\\s*" + tag + "\\s+([^>]*)\\s*>";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(htmlStr);
        StringBuffer sb = new StringBuffer();
        boolean found = matcher.find();
        // Each match is replaced by nothing while the text between matches is copied, and
        // appendTail adds whatever follows the last match. Example: x<img src="a.png">y with tag
        // "img" gives "xy".
        while (found) {
            matcher.appendReplacement(sb, "");
            found = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }


    /**
     * 不可以编辑的textarea 带有html格式
     *
     * @param context
     * @param formfield
     * @return
     */
    public static View addTextAreaView3(final Context context, final Formfield formfield) {
        // Read-only row that renders showValue, or value when it is empty, as HTML. img tags are
        // stripped before parsing, so fromHtml is never given images to render.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_edittext3, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        String text = formfield.getShowValue().length() > 0 ? formfield.getShowValue() : formfield.getValue();
        if (text != null &&
                text.length() > 0) {
            //解析并且过滤掉img标签
            CharSequence htmlInfo = Html.fromHtml(filterHtmlTag(text, "img"));
            et.setText(htmlInfo);
        } else {
            //隐藏这一行
            layout.setVisibility(View.GONE);
        }
        return layout;
    }
}
