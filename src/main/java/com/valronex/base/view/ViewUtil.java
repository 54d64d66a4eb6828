/*
 * Dispatches form fields to the row builders in this package and provides helpers they share.
 * baseHtmlType maps displaytype to a factory, and setLabel fills and colours the label the row
 * factories use. The remaining helpers each do one of the following: show the signed-in user's
 * data from Storage and store its id in formParams, show text chosen by comparing formParams,
 * start a picker Activity for a result, or open a date dialog that writes the chosen date back.
 */
package com.valronex.base.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.valronex.App;
import com.valronex.R;
import com.valronex.base.utils.Storage;
import com.valronex.base.utils.TimeUtil;
import com.valronex.model.base.BaseComment;
import com.valronex.model.base.Formfield;
import com.valronex.model.base.SelectFile;
import com.valronex.org.activity.SelectPersonAct;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 根据displaytype 返回对应的view
 */

public class ViewUtil {


    public static  View baseHtmlType(Context context, Formfield field , Map<String, String> formParams,Map<String, SelectFile> uploadPhoto){
       View addView;
        // Types 2 and 3 share one builder, which then chooses read-only or editable from
        // displaymode. Any unknown type falls back to the same builder as 1. Type 5 needs the
        // "+select" entry in formParams, and type 7 is the only one given uploadPhoto.
        switch (field.getDisplaytype()){

            case 1:addView= BaseTextView.addTextviewView( context,  field ,   formParams);break;
            case 2:
            case 3:addView= TextAreaView.addTextAreaView(context,field,formParams);break;
            case 4: addView= CheckBoxView.create(context,field ,   formParams);break;
            case 5: addView= SpinnerView.addSpinnerView(context,field ,   formParams);break;
            case 6: addView= BaseTextView.addTextView(context,field );break;
            case 7: addView= PhotoView.create(context,field ,  formParams,   uploadPhoto);break;

            default:addView= BaseTextView.addTextviewView( context,  field ,   formParams);
        }


        return addView;
    }

    public static void  setLabel(Formfield formfield ,View layout ){
        TextView label = (TextView) layout.findViewById(R.id.base_lablename);
        // The colour is read through App.getInstance() rather than the passed context.
        label.setTextColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        label.setText(formfield.getLabelname());
    }

    /**
     *  选择经办人
     * @param context
     * @param formfield
     * @return
     */
    public static View addSelectPersonView(final Context context, final Formfield formfield) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_select, null);
        setLabel(formfield, layout);
        final TextView et = (TextView) layout.findViewById(R.id.base_field);

        final Button button = (Button) layout.findViewById(R.id.village_select);
        View.OnClickListener selectP=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 12 separates a person pick from the village pick (11). The field id
                // goes along as "formid", and context must be an Activity.
                Intent personSelectIntent = new Intent(context, SelectPersonAct.class);
                personSelectIntent.putExtra("formid", formfield.getId());
                ((Activity) context).startActivityForResult(personSelectIntent, 12);
            }
        };
        button.setOnClickListener(selectP);
        return layout;
    }


    /**
     * 添加经办人
     *
     * @param context
     * @param formfield
     * @param formParams
     * @return
     */
    public static View addCuserView(Context context, Formfield formfield, Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        setLabel(formfield, layout);
        final TextView t = (TextView) layout.findViewById(R.id.base_field);
        t.setText(Storage.getUserInfo().getUsername());
        // The user name is only shown; the stored value is the user id.
        formParams.put(formfield.getId(), Storage.getUserInfo().getUserid());
        return layout;
    }

    public static View addVillageView(Context context, Formfield formfield, Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        setLabel(formfield, layout);
        final TextView t = (TextView) layout.findViewById(R.id.base_field);
        // addVillageView and addTownView behave the same: they show the org name and store the org
        // id.
        t.setText(Storage.getUserInfo().getOrgNameFromJson());
        formParams.put(formfield.getId(), Storage.getUserInfo().getOrgid());
        return layout;
    }
    public static View addTownView(Context context, Formfield formfield, Map<String, String> formParams) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        setLabel(formfield, layout);
        final TextView t = (TextView) layout.findViewById(R.id.base_field);
        t.setText(Storage.getUserInfo().getOrgNameFromJson());
        formParams.put(formfield.getId(), Storage.getUserInfo().getOrgid());
        return layout;
    }
    public static View SpView(Context context, Formfield formfield, Map<String, String> formParams,String expected,String value) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        setLabel(formfield, layout);
        final TextView t = (TextView) layout.findViewById(R.id.base_field);
        // Shows value only when the stored value equals expected, and never writes to formParams.
        // Example: expected "1" with formParams holding "1" shows value. A missing entry gives
        // equals(null), which is false, so the field is blank.
        if(expected.equals(formParams.get(formfield.getId()))){
            t.setText(value);
        }
        else{
            t.setText("");
        }
        return layout;
    }
    public static View addSpView(Context context, Formfield formfield, Map<String, String> formParams,String text,String value) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.base_textview1, null);
        setLabel(formfield, layout);
        final TextView t = (TextView) layout.findViewById(R.id.base_field);
        t.setText(text);
        // Unlike SpView, this writes value under the field id as soon as the row is built, while
        // text is only displayed.
        formParams.put(formfield.getId(), value);
        return layout;
    }

    //选择日期
    public static Dialog onCreateTimeDialog(Context context, final EditText editText, final String id, final Map<String, String> formParams) {
        // The calendar starts at the current time, so the dialog opens on today, and the listener
        // reuses the same instance. Only year, month and day are changed, so the time of day from
        // creation is kept.
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker's month is 0-based like Calendar's, so it is passed straight through.
                calendar.set(year, month, dayOfMonth);
                editText.setText(TimeUtil.getDateByStrTo(calendar.getTime()));
                // The same formatted date goes both to the EditText and to formParams under id.
                formParams.put(id, TimeUtil.getDateByStrTo(calendar.getTime()));
            }
        };

        return new DatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }
    /*
   意见汇总
     */
    public static View addComment(Context context, List<BaseComment>  comments){
        View fujianlayout = LayoutInflater.from(context)
                .inflate(R.layout.base_commnet, null);
        RecyclerView recyclerView= (RecyclerView)fujianlayout.findViewById(R.id.base_commnet);
        // A LinearLayoutManager lays the comment list out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return  fujianlayout;

    }
}
