/*
 * Turns a FormData into input views inside the given LinearLayout and ends them with a submit
 * button. addViews stores the form params and fields in the builder's inherited formParams and
 * fields, so the button's workFormSubmit can use them later. Fields with the ids ut_cards_riqi,
 * ut_cards_userid, ut_cards_lng and ut_cards_lat get no view. submiturl is set in the constructor,
 * before any submit can happen.
 */
package com.valronex.renshi;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valronex.R;
import com.valronex.activity.live.ViewBuilder;
import com.valronex.base.view.ButtonView;
import com.valronex.base.view.ViewUtil;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;

public class CreateRenWuBuilder extends ViewBuilder {
    LinearLayout mLayout;

    public CreateRenWuBuilder(Context context, LinearLayout mLayout) {
        super(context);
        this.mLayout = mLayout;
        submiturl = "http://oa.example:8086/formdata.do";
    }

    @Override
    public void addViews(FormData jsondata) {
        // Clearing first means a second addViews call rebuilds the form instead of appending a
        // second copy under the first.
        mLayout.removeAllViews();
        formParams = jsondata.getFormparams();
        fields = jsondata.getFormfields();
        View view;
        for (Formfield field : fields) {
            //日期、id和经纬度在此act不显示
            switch (field.getId()) {
                // Only the view is skipped: these fields stay in the fields list.
                case "ut_cards_riqi":
                case "ut_cards_userid":
                case "ut_cards_lng":
                case "ut_cards_lat":
                    break;
                default:
                    view = ViewUtil.baseHtmlType(context, field, formParams, uploadFile);
                    mLayout.addView(view);
            }
        }
        // The button is added after the loop so it always sits below every field view.
        view = ButtonView.addButtonView3(context);
        mLayout.addView(view);
        Button button = (Button) view.findViewById(R.id.base_submit_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit runs on the builder, which still holds formParams and fields from
                // addViews.
                workFormSubmit();
            }
        });
    }
}
