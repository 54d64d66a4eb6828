package com.valronex.activity.live;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.valronex.base.view.BaseTextView;
import com.valronex.base.view.CheckBoxView;
import com.valronex.base.view.PhotoView;
import com.valronex.base.view.TextAreaView;
import com.valronex.base.view.ViewUtil;
import com.valronex.model.base.BaseComment;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;

import java.util.List;

/**
 * Shows a form read-only in mLayout: each field as a label with its value, whatever its
 * displaymode. formParams keeps the page's hidden inputs (processid, dowid, ...).
 */
public class ProcessBuilder extends ViewBuilder {
    LinearLayout mLayout;

    public ProcessBuilder(Context context, LinearLayout mLayout) {
        super(context);
        this.mLayout = mLayout;
    }

    /**
     * Replaces what mLayout shows, so a reload does not double the fields.
     */
    @Override
    public void addViews(FormData jsondata) {
        mLayout.removeAllViews();
        addViews2(jsondata);
    }

    /**
     * Appends the fields after the views already in mLayout.
     */
    public void addViews2(FormData jsondata) {
        formParams = jsondata.getFormparams();
        fields = jsondata.getFormfields();
        for (Formfield field : fields) {
            mLayout.addView(readOnlyView(field));
        }
        List<BaseComment> comments = jsondata.getComments();
        if (comments != null) {
            mLayout.addView(ViewUtil.addComment(context, comments));
        }
    }

    /**
     * The read-only counterpart of ViewUtil.baseHtmlType. A select shows its showValue (the page's
     * span text) when there is one.
     */
    private View readOnlyView(Formfield field) {
        switch (field.getDisplaytype()) {
            case 2:
            case 3:
                return TextAreaView.addTextAreaView(context, field);
            case 4:
                if (formParams.containsKey(field.getId())) {
                    return CheckBoxView.createView(context, field, formParams, "1");
                }
                return BaseTextView.addTextView(context, field);
            case 7:
                return PhotoView.addPhotoView(context,
                        PhotoView.getSelectFile(context, field, formParams, uploadFile), field);
            default:
                return BaseTextView.addTextView(context, field);
        }
    }
}
