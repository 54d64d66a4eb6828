/*
 * Renders a workflow form into a caller-supplied LinearLayout: each Formfield of a FormData
 * becomes one view through checks tried in a fixed order where the first match wins, then any
 * comments and a submit button are appended. It relies on state inherited from ViewBuilder
 * (context, formParams, fields, views, uploadFile, submiturl) and on workFormSubmit for the
 * button. addViews clears the layout and uses the shorter rule set; addViews3 appends without
 * clearing and uses f转换数据, which adds display-mode and field-name rules. addViewsTousu only
 * appends five labelled read-only rows.
 */
package com.valronex.workflow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valronex.R;
import com.valronex.activity.live.ViewBuilder;
import com.valronex.base.view.BaseTextView;
import com.valronex.base.view.ButtonView;
import com.valronex.base.view.SelectView;
import com.valronex.base.view.TextAreaView;
import com.valronex.base.view.ViewUtil;
import com.valronex.gg.model.Tousu;
import com.valronex.model.base.BaseComment;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;

import java.util.List;

public class CreateWorkflowBuilder extends ViewBuilder {


    /**
     * Target container; every view built here is appended to it in loop order, so on-screen field
     * order follows getFormfields order.
     */
    LinearLayout mLayout;


    public CreateWorkflowBuilder(Context context, LinearLayout linearLayout) {
        super(context);
        this.mLayout = linearLayout;
        // Fixed submit address stored in the inherited submiturl.
        this.submiturl = "http://app.example:8086/workflow.do?action=operate";
    }


    @Override
    public void addViews(FormData jsondata) {

        // Clearing first makes repeated calls replace the form instead of stacking a second copy
        // under the first.
        mLayout.removeAllViews();

        //表单预留参数
        this.formParams = jsondata.getFormparams();

        fields = jsondata.getFormfields();

        View addView;
        //遍历所有字段类型，并绘制到界面上
        for (Formfield field : fields) {


            // A field whose formula contains this fixed identifier becomes a village selector even
            // if it would also match the later rules, because continue skips them; it is one of
            // only two view kinds registered in views under the field id.
            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0f2b8e00d8") > -1) {

                addView = SelectView.addSelectVillageView(context, field, formParams);
                mLayout.addView(addView);
                views.put(field.getId(), addView);

                continue;
            }


            //如果字段字段为4029c4874d4accfe014d4b0e41be00d0，则展示为选择乡镇列表框
            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0e41be00d0") > -1) {

                // Unlike the village and person views, the town view is not put into views.
                addView = ViewUtil.addTownView(context, field, formParams);
                mLayout.addView(addView);

                continue;
            }

            //如果字段字段的displaytype属性为6，则展示为选择人列表框
            if (field.getDisplaymode() != null && !field.getDisplaymode().equals("1") && field.getDisplaytype() == 6 && field.getDatatype().equals(String.valueOf(2))) {

                addView = ViewUtil.addSelectPersonView(context, field);
                mLayout.addView(addView);
                views.put(field.getId(), addView);

                continue;
            }


            // A switch on a String needs a non-null field name.
            switch (field.getFieldname()) {

                case "xiangzhen":// 乡镇
                    addView = ViewUtil.addTownView(context, field, formParams);
                    mLayout.addView(addView);
                    break;

                default:
                    addView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                    mLayout.addView(addView);
                    break;
            }


        }


        List<BaseComment> comments = jsondata.getComments();

        // Comments are added only when the list exists; they sit below all fields and above the
        // button.
        if (comments != null) {
            addView = ViewUtil.addComment(context, comments);
            mLayout.addView(addView);

        }


        addView = ButtonView.addButtonView(context);
        mLayout.addView(addView);

        Button button = (Button) addView.findViewById(R.id.base_submit_btn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                workFormSubmit();

            }
        });

    }


    /**
     * 添加表单视图及提交按钮
     */
    public void addViews3(FormData jsondata) {

        // Unlike addViews, nothing removes earlier children of mLayout before these views are
        // appended.
        f转换数据(jsondata);


        View addView = ButtonView.addButtonView(context);
        mLayout.addView(addView);

        Button button = (Button) addView.findViewById(R.id.base_submit_btn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                workFormSubmit();

            }
        });


    }




    /**
     * 投诉内容添加视图
     */
    public void addViewsTousu(Tousu tousu) {


        // Each row pairs a fixed label with one Tousu value; no submit button is added.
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

    private void f转换数据(FormData jsondata) {

        //表单预留参数
        this.formParams = jsondata.getFormparams();

        fields = jsondata.getFormfields();

        View addView;
        //遍历所有字段类型，并绘制到界面上
        for (Formfield field : fields) {


            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0f2b8e00d8") > -1) {

                addView = SelectView.addSelectVillageView(context, field, formParams);
                mLayout.addView(addView);
                views.put(field.getId(), addView);

                continue;
            }


            //如果字段字段为4029c4874d4accfe014d4b0e41be00d0，则展示为选择乡镇列表框
            if (field.getFormula() != null && field.getFormula().indexOf("4029c4874d4accfe014d4b0e41be00d0") > -1) {

                addView = ViewUtil.addTownView(context, field, formParams);
                mLayout.addView(addView);

                continue;
            }

            //如果字段字段的displaytype属性为6，则展示为选择人列表框
            if (field.getDisplaymode() != null && !field.getDisplaymode().equals("1") && field.getDisplaytype() == 6 && field.getDatatype().equals(String.valueOf(2))) {

                addView = ViewUtil.addSelectPersonView(context, field);
                mLayout.addView(addView);
                views.put(field.getId(), addView);

                continue;
            }


            // Display mode "2" goes straight to the generic view before the name switch, so the
            // name rules below apply only to other modes: a field named riqi in mode "2" is shown,
            // but in another mode it gets no view.
            if ("2".equals(field.getDisplaymode())){
                addView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                mLayout.addView(addView);
                continue;
            }




            switch (field.getFieldname()) {

                case "xiangzhen":// 乡镇
                    addView = ViewUtil.addTownView(context, field, formParams);
                    mLayout.addView(addView);
                    break;

                // These three names fall through to an empty branch and produce no view at all.
                case "fromid":

                case "chuliren":

                case "riqi":

                    break;

                case "cljg":
                    // The text area is offered a single preset choice.
                    String[] data={"已处理"};
                    addView = TextAreaView.addTextAreaViewWithSelect(context, field, formParams, data);
                    mLayout.addView(addView);
                    break;

                default:
                    addView = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                    mLayout.addView(addView);
                    break;
            }


        }


        List<BaseComment> comments = jsondata.getComments();

        if (comments != null) {
            addView = ViewUtil.addComment(context, comments);
            mLayout.addView(addView);

        }

    }
}
