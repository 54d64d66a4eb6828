/*
 * Turns a server reply into a FormData model. The reply is split on "@@@@@@". Part 0 is a JSON
 * list of FormData, of which the entry at index host is used. Part 1 is form HTML that
 * getFormParams scrapes with jsoup into a flat key-to-value map. An optional part 2 is a JSON
 * comment list. The fields are then filled from that map: getDataWithString fills them once, and
 * getData2 fills one cloned set per repeated row.
 */
package com.valronex.base.utils;

import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valronex.model.base.BaseComment;
import com.valronex.model.base.FormData;
import com.valronex.model.base.Formfield;
import com.valronex.model.base.Formviewfield;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class FormUtil {
    private static final String TAG = "FormUtil";
    /**
     * Selectors for the inputs and textareas of the form with id mainForm, added by the static
     * block when the class loads.
     */
    public static List<String> FORMPROCESS = new ArrayList<>();
    static {

        FORMPROCESS.add("form[id=mainForm] input");
        FORMPROCESS.add("form[id=mainForm] textarea");

    }

    /**
     * Merges every element into one map, where a later element overwrites an earlier one with the
     * same key. Spans are keyed by id and take their text; all other elements go through input.
     */
    public static Map<String, String> elements2params(Elements elements) {
        Map<String, String> params = new ArrayMap<>();
        for (Element ele : elements) {
            if ("span".equalsIgnoreCase(ele.tagName())) {
                params.putAll(span(ele));
            } else {
                params.putAll(input(ele));
            }
            // A select first gets its val from input. A selected option then overrides that value,
            // and the key "name+select" holds the option texts and values as JSON arrays, e.g.
            // options A/1 and B/2 give ["A","B"]@@["1","2"].
            if ("select".equalsIgnoreCase(ele.tagName())) {
                Elements els = ele.select("option[selected]");
                if (els != null && els.size() > 0)
                    params.put(ele.attr("name"), els.first().val());
                Elements options = ele.select("option");
                String[] opname = new String[options.size()];
                String[] opvalue = new String[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    opname[i] = options.get(i).text();
                    opvalue[i] = options.get(i).val();
                }
                Gson gson = new Gson();
                String name = gson.toJson(opname);
                String value = gson.toJson(opvalue);
                params.put(ele.attr("name") + "+select", name + "@@" + value);
            }
        }
        return params;
    }

    public static Map<String, String> span(Element ele) {
        Map<String, String> span = new ArrayMap<>();
        span.put(ele.attr("id"), ele.text());
        return span;
    }

    public static Map<String, String> input(Element ele) {
        Map<String, String> input = new ArrayMap<>();
        // An unchecked checkbox maps to "" instead of its value attribute. Because jsoup's attr
        // returns "" when the attribute is absent, elements without a name share the key "".
        if ("checkbox".equalsIgnoreCase(ele.attr("type")) && !ele.hasAttr("checked")) {
            input.put(ele.attr("name"), "");//没被选中的checkbox is not val
        } else
            input.put(ele.attr("name"), ele.val());
        return input;
    }

    /**
     * Returns an empty map for null or empty HTML. The selections run in a fixed order and each
     * putAll overwrites, so later passes win; for example, a hidden input inside tbody is read
     * again by the "tbody input" pass.
     */
    public static Map<String, String> getFormParams(String newResult) {

        Map<String, String> formparams = new ArrayMap<>();
        if (newResult != null && !newResult.equals("")) {
            Document doc = Jsoup.parse(newResult);
            Elements files = doc.select("a[href*=filedownload]");
            Map<String,String> tempFiles = new ArrayMap<>();
            for(Element ele:files){
                String href = ele.attr("href");
                // For an href of "/filedownload.do?attachid=42&x=1", the id is "42" and the value
                // is the href plus "&filename=" and the link text. An href without "&" makes
                // substring throw, which reaches the caller's catch.
                String id = href.substring(0,href.indexOf("&")).replace("/filedownload.do?attachid=","");
                formparams.put(id,href+"&filename="+ele.text());
            }
            Log.d("FormUtil",tempFiles.toString());
            formparams.putAll(tempFiles);
            Elements mainForm = doc.select("form[id=mainForm] input[type=hidden]");

            formparams.putAll(elements2params(mainForm));
            Elements elements = doc.select("tbody input[type=hidden]");

            formparams.putAll(elements2params(elements));
            Elements tab1 = doc.select("div[id=tab1] input[type=hidden]");
            formparams.putAll(elements2params(tab1));

            Elements formtableInputelements = doc.select("tbody input");
            formparams.putAll(elements2params(formtableInputelements));

            Elements formtableTextareaelements = doc.select("tbody  textarea");
            formparams.putAll(elements2params(formtableTextareaelements));

            // getDataWithString looks up a field's display text under its id plus "span", so these
            // id-to-text pairs feed it when a span's id has that form.
            Elements spanInputelements = doc.select("tbody span");
            formparams.putAll(elements2params(spanInputelements));

            Elements button = doc.select("tbody  button");
            formparams.putAll(elements2params(button));

            // Options are recorded only for selects that carry an onchange attribute, wherever
            // they appear in the page.
            Elements selects = doc.select("select[onchange]");
            formparams.putAll(elements2params(selects));

        }
        return formparams;
    }

    /**
     * 从response 获取 FormData
     *
     * @param response
     * @return
     */
    @NonNull

    public static FormData getData(Response<String> response, int host) {
        // If reading the response fails, the caught exception leaves this fresh FormData as the
        // result.
        FormData formData = new FormData();
        try {
            formData = getDataWithString(response.body(), host);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formData;
    }

    @NonNull
    public static FormData getDataWithString(String response, int host) {
        FormData formData = new FormData();
        try {
            String[] data = response.split("@@@@@@");
            Gson gson = new Gson();
            List<FormData> jsonFormData = gson.fromJson(data[0], new TypeToken<List<FormData>>() {
            }.getType());
            formData = jsonFormData.get(host);

                formData.setFormparams(FormUtil.getFormParams(data[1]));
            // View fields and fields are paired by position, so both lists must share order, and
            // formviewfields needs at least as many entries as formfields.
            for (int i = 0; i < formData.getFormfields().size(); i++) {
                Formviewfield formviewfield = formData.getFormviewfields().get(i);
                Formfield formfield = formData.getFormfields().get(i);
                formfield.setDisplaymode(formviewfield.getDisplaymode());
                formfield.setFormula(formviewfield.getFormula());
                String value = formData.getFormparams().get(formfield.getId());
                if (value != null){
                    formfield.setValue(value);
                    // The literal text "null" scraped from the page becomes an empty value.
                    if (value.equals("null"))
                        formfield.setValue("");
                }
                String spanvalue = formData.getFormparams().get(formfield.getId() + "span");
                // An absent or empty span text leaves the existing show value untouched.
                if (spanvalue != null && spanvalue.length() > 0){
                    formfield.setShowValue(spanvalue);
                    if (spanvalue.equals("null"))
                        formfield.setShowValue("");
                }
            }
            //评论
            if (data.length > 2) {
                List<BaseComment> comments = gson.fromJson(data[2], new TypeToken<List<BaseComment>>() {
                }.getType());
                formData.setComments(comments);
            }
            // Edit mode needs both the "application_form_edit" marker in the reply and one of the
            // five listed form ids.
            if (response.indexOf("application_form_edit")>-1&&(formData.getFormid().equals("ut_gzrw")||formData.getFormid().equals("ut_zcrj")||formData.getFormid().equals("ut_hqxx")
                    ||formData.getFormid().equals("ut_cdycn")||formData.getFormid().equals("ut_cdydw")))
                formData.setEdit(true);
            // Commit is enabled when the reply contains this script fragment.
            if (response.indexOf("function(){chuli('shangbao')")>-1){
                formData.setCommit(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return formData;
    }
    @NonNull
    public static FormData getData2(Response<String> response, int host,String flag) {
        FormData formData = new FormData();
        try {
            String[] data = response.body().split("@@@@@@");
            Gson gson = new Gson();
            List<FormData> jsonFormData = gson.fromJson(data[0], new TypeToken<List<FormData>>() {
            }.getType());
            formData = jsonFormData.get(host);

            formData.setFormparams(FormUtil.getFormParams(data[1]));

            List<Formfield> formfields = new ArrayList<>();
            // The whole body is parsed, JSON part included, so flag selects across all of it.
            Document doc = Jsoup.parse(response.body());
            Elements files = doc.select(flag);
            formData.setCount(files.size());
            for (int j=0;j<files.size();j++){
                for (int i = 0; i < formData.getFormfields().size(); i++) {
                    Formviewfield formviewfield = formData.getFormviewfields().get(i);

                    Formfield formfield = formData.getFormfields().get(i);
                    // These setters run on the shared template fields for every row, before
                    // cloning, so each clone carries the display mode and formula.
                    formfield.setDisplaymode(formviewfield.getDisplaymode());
                    formfield.setFormula(formviewfield.getFormula());

                    // The clone gives each row its own object, so setting its value and id leaves
                    // the template unchanged.
                    Formfield temp=(Formfield)formfield.clone();
                    String value = formData.getFormparams().get(formfield.getId()+"_"+j);

                    if (value != null){
                        temp.setValue(value);
                        if (value.equals("null"))
                            temp.setValue("");
                    }
                    String spanvalue = formData.getFormparams().get(formfield.getId() + "_"+j+"span");
                    if (spanvalue != null && spanvalue.length() > 0){
                       temp.setShowValue(spanvalue);
                        if (spanvalue.equals("null"))
                            temp.setShowValue("");
                    }
                    // The row suffix keeps ids distinct across rows and matches the params keys
                    // used above.
                    temp.setId(formfield.getId()+"_"+j);

                    formfields.add(temp);
                }
            }
            // Replaces the template fields; with zero matches the list becomes empty and count is
            // 0.
            formData.setFormfields(formfields);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formData;
    }
}
