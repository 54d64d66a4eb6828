package com.valronex.model.base;

import java.util.List;
import java.util.Map;

/**
 * One form as the server describes it (formid, formfields, formviewfields; formviewfields runs
 * parallel to formfields), plus what FormUtil reads from the page: the form's params, the
 * comments, and whether it may be edited or committed.
 */
public class FormData {
    private String formid;
    private List<Formfield> formfields;
    private List<Formviewfield> formviewfields;
    private Map<String, String> formparams;
    private List<BaseComment> comments;
    private boolean edit;
    private boolean commit;
    private int count;

    public String getFormid() {
        return formid;
    }

    public List<Formfield> getFormfields() {
        return formfields;
    }

    public void setFormfields(List<Formfield> formfields) {
        this.formfields = formfields;
    }

    public List<Formviewfield> getFormviewfields() {
        return formviewfields;
    }

    public Map<String, String> getFormparams() {
        return formparams;
    }

    public void setFormparams(Map<String, String> formparams) {
        this.formparams = formparams;
    }

    public List<BaseComment> getComments() {
        return comments;
    }

    public void setComments(List<BaseComment> comments) {
        this.comments = comments;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
