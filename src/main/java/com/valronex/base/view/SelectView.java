/*
 * Builds form rows whose value comes from a choice rather than typing. Two factories open a
 * multi-choice dialog when the secondary label is tapped. That dialog turns the chosen indices
 * into "1"/"" flags under fixed keys in the shared formParams map and echoes the chosen labels in
 * the field. Two others prefill the row with the signed-in user's org name and id from Storage.
 * Their button starts SelectUnicomAct for a result, so the context passed in must be an Activity
 * that handles request code 11.
 */
package com.valronex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valronex.R;
import com.valronex.activity.home.SelectUnicomAct;
import com.valronex.base.utils.Storage;
import com.valronex.model.base.Formfield;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;

public class SelectView {
    /**
     * Row for the seven ut_hzdd_p* flags. Each tap rebuilds the key array and opens the shared
     * multi-choice dialog, which writes into formParams and shows the picks in base_field.
     */
    public static View createWtDudaoView(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select_xh, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        final TextView textView=(TextView)layout.findViewById(R.id.base_lablename2);
        View.OnClickListener selectP=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] itemsname={"ut_hzdd_p1","ut_hzdd_p2","ut_hzdd_p3","ut_hzdd_p4","ut_hzdd_p5","ut_hzdd_p6","ut_hzdd_p7"};
                showDialog(itemsname,context,formParams,et);
            }
        };
        textView.setOnClickListener(selectP);
        return layout;
    }

    /**
     * Shared by both flag rows. On selection, every key in itemsname is first reset to "" and then
     * each chosen index is set to "1", so deselected items are cleared rather than left at an
     * earlier "1". Example: picks at indices 0 and 2 give itemsname[0]="1" and itemsname[2]="1",
     * with the other five set to "". Because which[i] indexes itemsname, it must stay below
     * itemsname.length.
     */
    private static void showDialog(final String [] itemsname,final Context context ,final Map<String, String> formParams,final TextView et){
        new MaterialDialog.Builder(context)
                .title("常见问题")
                .itemsCallbackMultiChoice(null,new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        for(String item:itemsname){
                            formParams.put(item,"");
                        }
                        for(int i=0;i<which.length;i++){
                            String id=itemsname[which[i]];
                            formParams.put(id,"1");
                        }
                        // The chosen labels are joined with a comma and two spaces, so picks A and
                        // C show as "A,  C". Returning true accepts the selection.
                        List<CharSequence> list = Arrays.asList(text);
                        et.setText(StringUtil.join(list,",  "));
                        return true;
                    }
                })
                .positiveText("确定")
                .show();
    }
    /**
     * Same as the ut_hzdd_p* row but over the ut_xchd_* keys. Each tap also sets ut_xchd_istrue to
     * "1" before the dialog opens, even if the dialog is then dismissed without a pick.
     */
    public static View createWtView(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select_xh, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        final TextView textView=(TextView)layout.findViewById(R.id.base_lablename2);
        View.OnClickListener selectP=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formParams.put("ut_xchd_istrue","1");
                String [] itemsname={"ut_xchd_hmpfwqk","ut_xchd_hzzawqk","ut_xchd_hawjqk","ut_xchd_hdyjqk","ut_xchd_hdywqk","ut_xchd_styy","ut_xchd_pskwbs"};
                showDialog(itemsname,context,formParams,et);
            }
        };
        textView.setOnClickListener(selectP);
        return layout;
    }

    //需要在onActivityResult的地方进行实现
    public static View addSelectVillageView(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        // Defaults to the user's own org: the name is shown and the org id is stored under the
        // field id, so the form holds a value even if nothing else is picked.
        et.setText(Storage.getUserInfo().getOrgNameFromJson());
        formParams.put(formfield.getId(), Storage.getUserInfo().getOrgid());
        final Button button = (Button) layout.findViewById(R.id.village_select);
        View.OnClickListener selectP = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field id travels as "formid" and the result returns with request code 11.
                // The cast throws unless context is an Activity.
                Intent villageSelectIntent = new Intent(context, SelectUnicomAct.class);
                villageSelectIntent.putExtra("formid", formfield.getId());
                ((Activity) context).startActivityForResult(villageSelectIntent, 11);
            }
        };
        button.setOnClickListener(selectP);
        return layout;
    }

    //需要在onActivityResult的地方进行实现
    public static View addSelectPost(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        // Behaves the same as addSelectVillageView: same prefill from Storage, same target
        // Activity and request code 11.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        et.setText(Storage.getUserInfo().getOrgNameFromJson());
        formParams.put(formfield.getId(), Storage.getUserInfo().getOrgid());
        final Button button = (Button) layout.findViewById(R.id.village_select);
        View.OnClickListener selectP = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent villageSelectIntent = new Intent(context, SelectUnicomAct.class);
                villageSelectIntent.putExtra("formid", formfield.getId());
                ((Activity) context).startActivityForResult(villageSelectIntent, 11);
            }
        };
        button.setOnClickListener(selectP);
        return layout;
    }

    /**
     * Shows only the label; no default value is stored and no click handler is attached.
     */
    public static View addSelectRiver(final Context context, final Formfield formfield, final Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select, null);
        ViewUtil.setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);
        final Button button = (Button) layout.findViewById(R.id.village_select);
        return layout;
    }
    public void selectWithPersonAndPost(final Context context, final Formfield formfield, final Map<String, String> formParams){

    }
}
