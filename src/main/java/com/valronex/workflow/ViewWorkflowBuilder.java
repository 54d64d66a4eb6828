/*
 * Turns FormData field lists into Android views and appends them to the LinearLayout handed to the
 * constructor. Each field gets a widget chosen by its formula id, then by its display mode,
 * display type and data type, then by its field name. The field's parameters come from the form's
 * formparams. addViews clears the layout before drawing, while addViews3 (through f转换数据) appends,
 * so callers can stack a complaint block or another form above the step fields. The inherited
 * formParams and fields are overwritten on each call, and only village and person selectors are
 * stored in views, keyed by field id.
 */
package com.valronex.workflow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.valronex.activity.live.ViewBuilder;
import com.valronex.base.view.BaseTextView;
import com.valronex.base.view.SelectView;
import com.valronex.base.view.ViewUtil;
import com.valronex.gg.model.Tousu;
import com.valronex.model.base.BaseComment;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;

import java.util.List;

public class ViewWorkflowBuilder extends ViewBuilder {
    LinearLayout mLayout;

    public ViewWorkflowBuilder(Context context, LinearLayout mLayout) {
        super(context);
        this.mLayout = mLayout;
        // submiturl is inherited from ViewBuilder, and every instance points it at the workflow
        // server's operate action.
        submiturl = "http://workflow-server.example:8086/workflow.do?action=operate";
    }


    /**
     * 依据formData 进行View的添加
     *
     * @param jsondata
     */
    @Override
    public void addViews(FormData jsondata) {
        // Clearing makes each call replace the whole layout, unlike f转换数据, which keeps whatever is
        // already drawn.
        mLayout.removeAllViews();
        formParams = jsondata.getFormparams();
        fields = jsondata.getFormfields();

        for (Formfield field : fields) {
            View mView;
            // indexOf(...) > -1 is a substring test on the formula, and the null check keeps a
            // field with no formula out of both formula branches.
            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0f2b8e00d8") > -1) {//选择村
                mView = SelectView.addSelectVillageView(context, field, formParams);
                mLayout.addView(mView);
                // Registered by field id so it can be found later; the town view in the next
                // branch is not registered.
                views.put(field.getId(), mView);
            } else if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0e41be00d0") > -1) {//乡镇
                mView = ViewUtil.addTownView(context, field, formParams);
                mLayout.addView(mView);
            } else {
                // All four must hold for a person selector. For example, display mode "2", display
                // type 6 and data type "2" match, while display mode "1" or a null display mode
                // never does.
                if (field.getDisplaymode() != null && !field.getDisplaymode().equals("1") && field.getDisplaytype() == 6
                        && field.getDatatype().equals(String.valueOf(2))) {
                    mView = ViewUtil.addSelectPersonView(context, field);
                    mLayout.addView(mView);
                    views.put(field.getId(), mView);
                } else {
                    // A field named "xiangzhen" gets the town view by name even when its formula
                    // does not match.
                    switch (field.getFieldname()) {
                        case "xiangzhen":
                            mView = ViewUtil.addTownView(context, field, formParams);
                            mLayout.addView(mView);
                            break;

                        default:
                            mView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                            mLayout.addView(mView);
                            break;

                    }
                }
            }
        }


        // The comment block goes after all fields, and only when the form has comments.
        List<BaseComment> comments = jsondata.getComments();
        if (comments != null) {
            View mView = ViewUtil.addComment(context, comments);
            mLayout.addView(mView);
        }
    }

    /**
     * Appends only, so content already in mLayout stays above the step fields.
     */
    public void addViews3(FormData jsondata) {
        f转换数据(jsondata);
    }

    /**
     * Appends five read-only label/value rows in a fixed order: river name, river alias, complaint
     * content, time and complainant.
     */
    public void addViewsTousu(Tousu tousu){
        View mc = BaseTextView.addTextView(context, "河道名称", tousu.getHdmc());
        mLayout.addView(mc);
        View bm = BaseTextView.addTextView(context, "河道别名", tousu.getHdbm());
        mLayout.addView(bm);

        View neirong = BaseTextView.addTextView(context, "投诉内容", tousu.getContent());
        mLayout.addView(neirong);
        View shijian = BaseTextView.addTextView(context, "时间", tousu.getCtime());
        mLayout.addView(shijian);
        View renyuan = BaseTextView.addTextView(context, "投诉人", tousu.getUsername());
        mLayout.addView(renyuan);
    }

    /**
     * Follows the same selection order as addViews, with two differences: display mode "2" always
     * gets the generic widget, and three field names are left out.
     */
    private void f转换数据(FormData jsondata) {
        formParams = jsondata.getFormparams();
        fields = jsondata.getFormfields();

        for (Formfield field : fields) {
            View mView;

            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0f2b8e00d8") > -1) {//选择村
                mView = SelectView.addSelectVillageView(context, field, formParams);
                mLayout.addView(mView);
                views.put(field.getId(), mView);
            } else if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0e41be00d0") > -1) {
                //乡镇
                mView = ViewUtil.addTownView(context, field, formParams);
                mLayout.addView(mView);
            } else {
                if (field.getDisplaymode() != null && !field.getDisplaymode().equals("1") && field.getDisplaytype() == 6
                        && field.getDatatype().equals(String.valueOf(2))) {
                    mView = ViewUtil.addSelectPersonView(context, field);
                    mLayout.addView(mView);
                    views.put(field.getId(), mView);
                } else {
                    // This check runs before the name switch. A "riqi" field with display mode "2"
                    // is therefore drawn, while the same field with display mode "0" is skipped.
                    if ("2".equals(field.getDisplaymode())) {
                        mView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                        mLayout.addView(mView);
                    } else {
                        switch (field.getFieldname()) {
                            case "xiangzhen":
                                mView = ViewUtil.addTownView(context, field, formParams);
                                mLayout.addView(mView);
                                break;
                            // Fields named fromid, chuliren and riqi add no view at all.
                            case "fromid":
                            case "chuliren":
                            case "riqi":
                                break;
                            default:
                                mView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                                mLayout.addView(mView);
                                break;

                        }
                    }


                }
            }

        }

        // Comments go last, so they sit below any complaint block, source form and step fields.
        List<BaseComment> comments = jsondata.getComments();
        if (comments != null) {
            View mView = ViewUtil.addComment(context, comments);
            mLayout.addView(mView);
        }

    }


}
