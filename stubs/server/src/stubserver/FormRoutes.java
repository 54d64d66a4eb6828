// Stand-in for the app's server (which can't be had here): the server-defined forms (a form's page
// for a new or stored record, the submission formdata.do, the work-log and report lists) and the
// workflow steps (the step's page, its complaint, its handling). A page is the text the app's form
// parser reads: the JSON array of the form's definition, "@@@@@@", the form's HTML holding the
// values, and for a step "@@@@@@" and the JSON array of its comments.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormRoutes {

    static final String SPLIT = "@@@@@@";

    public static void register(StubServer s) {
        s.route("/mobile/mformprocess.jsp", null, r -> {
            FormState fs = FormState.of(s.state);
            FormState.Record rec = record(s.state, fs, r.param("processid", ""));
            FormState.Form f = fs.form(rec != null ? rec.directoryid : r.param("directoryid", ""));
            if (f == null) {
                return Reply.notFound();
            }
            Map<String, String> values = rec != null ? rec.values : new HashMap<String, String>();
            Map<String, String> hidden = new LinkedHashMap<>();
            hidden.put("processid", rec == null ? "" : rec.processid);
            hidden.put("dowid", f.directoryid);
            hidden.put("formid", f.formid);
            // the view of a record its author (or an admin) may change offers the edit
            boolean edit = rec != null && "report".equals(r.param("from"))
                    && (rec.userid.equals(r.user.userid) || r.user.isadmin);
            return Reply.text(page(s.state, r.user, f, values, rec == null, hidden, edit, null));
        });
        s.route("/formdata.do", null, r -> {
            FormState fs = FormState.of(s.state);
            FormState.Record rec = record(s.state, fs, r.param("processid", ""));
            FormState.Form f = fs.form(rec != null ? rec.directoryid : r.param("dowid", ""));
            if (f == null) {
                return Reply.notFound();
            }
            boolean card = FormState.CARD_FORM.equals(f.directoryid);
            if (rec == null) {
                rec = new FormState.Record();
                rec.processid = s.state.nextId(card ? "card" : "proc");
                rec.directoryid = f.directoryid;
                rec.userid = r.user.userid;
                rec.orgid = r.user.orgid;
                rec.created = State.now();
                if (!card) {
                    fs.records.add(rec);
                }
            }
            store(s.state, r, f, rec.values);
            for (FormState.Field fd : f.fields) {
                if (isVillage(fd) && !value(rec.values, fd).isEmpty()) {
                    rec.orgid = value(rec.values, fd);
                }
            }
            if (card) {
                toCard(s.state, rec);
            }
            return Reply.text(rec.processid);
        });
        list(s, "/ext/Worklog", "ut_zcrj");
        list(s, "/ext/Shangbao", "ut_hqxx");
        s.route("/mobile/wfprocess.jsp", null, r -> {
            FormState fs = FormState.of(s.state);
            FormState.Step st = fs.step(r.param("processid", ""));
            if (st == null) {
                return Reply.notFound();
            }
            Map<String, String> hidden = new LinkedHashMap<>();
            hidden.put("processid", st.id);
            hidden.put("workflowid", st.workflowid);
            return Reply.text(page(s.state, r.user, fs.form(st.directoryid), st.values, "0".equals(st.status), hidden, false,
                    st.comments));
        });
        s.route("/static/action/Tousu", "getinfo", r -> {
            FormState.Complaint c = FormState.of(s.state).complaint(r.param("fromid", ""));
            return c == null ? Reply.notFound() : Reply.json(c);
        });
        // the handling of a step: its fields and cljg stored, the step handled, a comment added
        s.route("/workflow.do", "operate", r -> {
            FormState fs = FormState.of(s.state);
            FormState.Step st = fs.step(r.param("processid", ""));
            if (st == null) {
                return Reply.notFound();
            }
            FormState.Form f = fs.form(st.directoryid);
            store(s.state, r, f, st.values);
            st.handling = new LinkedHashMap<>(r.form);
            st.cljg = r.param(f.formid + "_cljg", r.param("cljg", ""));
            st.status = "1";
            st.handledby = r.user.userid;
            st.handled = State.now();
            FormState.Comment c = new FormState.Comment();
            c.userid = r.user.userid;
            c.username = r.user.username;
            c.content = st.cljg;
            c.createdate = st.handled;
            st.comments.add(c);
            return Reply.text("操作成功");
        });
        // the attachment links of a form page
        s.openRoute("/filedownload.do", null, r -> {
            State.Attachment a = s.state.attachment(r.param("attachid", ""));
            return a == null ? Reply.notFound()
                    : new Reply(200, a.contentType == null ? "application/octet-stream" : a.contentType, a.data);
        });
    }

    // {totalCount, result} of a form's records, the latest riqi first, paged by start and limit
    static void list(StubServer s, String path, String formid) {
        s.route(path, "getlist", r -> {
            FormState fs = FormState.of(s.state);
            List<FormState.Record> recs = new ArrayList<>();
            for (FormState.Record rec : fs.records) {
                if (formid.equals(fs.form(rec.directoryid).formid)) {
                    recs.add(0, rec);
                }
            }
            recs.sort(Comparator.comparing((FormState.Record x) -> x.values.getOrDefault("riqi", "")).reversed());
            List<Object> rows = new ArrayList<>();
            for (FormState.Record rec : recs) {
                State.User u = s.state.user(rec.userid);
                rows.add(Reply.obj("neirong", rec.values.getOrDefault("neirong", ""), "riqi", rec.values.getOrDefault("riqi", ""),
                        "username", u == null ? "" : u.username, "orgname", s.state.orgName(rec.orgid), "processid", rec.processid));
            }
            return Reply.list(rows.size(), r.page(rows));
        });
    }

    // Puts the fields the request sends into values; a photo field keeps its attachments (or the ids
    // sent) and adds the files sent under its name.
    static void store(State st, Request r, FormState.Form f, Map<String, String> values) {
        for (FormState.Field fd : f.fields) {
            String id = f.formid + "_" + fd.fieldname;
            String v = r.param(id);
            if (fd.displaytype == 7) {
                List<String> ids = new ArrayList<>(split(v != null ? v : values.get(fd.fieldname)));
                for (Request.Part p : r.files) {
                    if (id.equals(p.name)) {
                        ids.add(st.addAttachment(p, r.user.userid).id);
                    }
                }
                values.put(fd.fieldname, String.join(",", ids));
            } else if (v != null) {
                values.put(fd.fieldname, v);
            }
        }
    }

    // A stored record; a card is the record of the card form (its fields by name)
    static FormState.Record record(State st, FormState fs, String processid) {
        FormState.Record rec = fs.record(processid);
        State.Card c = st.card(processid);
        if (rec != null || c == null) {
            return rec;
        }
        rec = new FormState.Record();
        rec.processid = c.id;
        rec.directoryid = FormState.CARD_FORM;
        rec.userid = c.userid;
        rec.orgid = c.orgid;
        rec.created = c.created;
        String[] kv = {"name", c.name, "type", c.type, "profile", c.profile, "lianxihaoma", c.lianxihaoma, "photo",
                String.join(",", c.files), "orgid", c.orgid, "riqi", c.created.substring(0, 10), "userid", c.userid,
                "lng", c.lng, "lat", c.lat, "location", c.location};
        for (int i = 0; i < kv.length; i += 2) {
            rec.values.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return rec;
    }

    // Stores a card form's record as the card of the same id
    static void toCard(State st, FormState.Record rec) {
        State.Card c = st.card(rec.processid);
        if (c == null) {
            c = new State.Card();
            c.id = rec.processid;
            c.created = rec.created;
            st.cards.add(c);
        }
        Map<String, String> v = rec.values;
        c.userid = rec.userid;
        c.orgid = rec.orgid;
        c.name = v.getOrDefault("name", "");
        c.type = v.getOrDefault("type", "");
        c.profile = v.getOrDefault("profile", "");
        c.lianxihaoma = v.getOrDefault("lianxihaoma", "");
        c.lat = v.getOrDefault("lat", "");
        c.lng = v.getOrDefault("lng", "");
        c.location = v.getOrDefault("location", "");
        c.files = split(v.get("photo"));
    }

    // The page of form f holding values; with defaults, a field without a value takes its default
    // (today for a date, the user for a person or user field, the user's organisation for a village
    // or town).
    static String page(State st, State.User user, FormState.Form f, Map<String, String> values, boolean defaults,
                       Map<String, String> hidden, boolean edit, List<FormState.Comment> comments) {
        List<Object> formfields = new ArrayList<>();
        List<Object> viewfields = new ArrayList<>();
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(Reply.esc(f.name))
                .append("</title></head><body><form id=\"mainForm\" method=\"post\" action=\"/formdata.do\">");
        for (Map.Entry<String, String> e : hidden.entrySet()) {
            h.append(input("hidden", e.getKey(), e.getValue()));
        }
        h.append("<table><tbody>");
        for (FormState.Field fd : f.fields) {
            String id = f.formid + "_" + fd.fieldname;
            formfields.add(Reply.obj("id", id, "fieldname", fd.fieldname, "labelname", fd.labelname,
                    "displaytype", fd.displaytype, "datatype", fd.datatype));
            viewfields.add(Reply.obj("id", id, "displaymode", fd.displaymode, "formula", fd.formula));
            String v = value(values, fd);
            if (defaults && v.isEmpty()) {
                v = "4".equals(fd.datatype) ? State.today()
                        : isVillage(fd) || fd.formula.contains(FormState.TOWN) ? user.orgid
                        : isPerson(fd) || "userid".equals(fd.fieldname) ? user.userid : "";
            }
            h.append("<tr><td>").append(Reply.esc(fd.labelname)).append("</td><td>").append(cell(st, fd, id, v)).append("</td></tr>");
        }
        h.append("</tbody></table>");
        if (edit) {
            h.append("<a href=\"javascript:void(0)\" onclick=\"application_form_edit()\">编辑</a>");
        }
        h.append("</form></body></html>");
        List<Object> data = new ArrayList<>();
        data.add(Reply.obj("formid", f.formid, "dowid", f.directoryid, "formfields", formfields, "formviewfields", viewfields));
        String text = Reply.GSON.toJson(data) + SPLIT + h;
        return comments == null ? text : text + SPLIT + Reply.GSON.toJson(comments);
    }

    static String cell(State st, FormState.Field fd, String id, String v) {
        switch (fd.displaytype) {
            case 2:
            case 3:
                return "<textarea name=\"" + id + "\">" + Reply.esc(v) + "</textarea>";
            case 4:
                return "<input type=\"checkbox\" name=\"" + id + "\" value=\"1\"" + ("1".equals(v) ? " checked" : "") + ">";
            case 5:
                StringBuilder sel = new StringBuilder("<select name=\"" + id + "\" onchange=\"changeField(this)\">");
                String shown = "";
                for (FormState.Option o : options(st, fd)) {
                    sel.append("<option value=\"").append(attr(o.value)).append("\"").append(o.value.equals(v) ? " selected" : "")
                            .append(">").append(Reply.esc(o.text)).append("</option>");
                    shown = o.value.equals(v) ? o.text : shown;
                }
                return sel.append("</select>").append(span(id, shown)).toString();
            case 6:
                State.User u = st.user(v);
                String name = isVillage(fd) || fd.formula.contains(FormState.TOWN) ? st.orgName(v)
                        : isPerson(fd) || "userid".equals(fd.fieldname) ? (u == null ? "" : u.username) : v;
                return input("hidden", id, v) + span(id, name);
            case 7:
                StringBuilder links = new StringBuilder(input("hidden", id, v));
                for (String attid : split(v)) {
                    State.Attachment a = st.attachment(attid);
                    links.append("<a href=\"/filedownload.do?attachid=").append(attid).append("&amp;fieldid=").append(id)
                            .append("\">").append(Reply.esc(a == null ? attid : a.name)).append("</a>");
                }
                return links.toString();
            default:
                return input("text", id, v);
        }
    }

    static List<FormState.Option> options(State st, FormState.Field fd) {
        if (!"cardTypes".equals(fd.optionsFrom)) {
            return fd.options;
        }
        List<FormState.Option> list = new ArrayList<>();
        for (State.CardType t : st.cardTypes) {
            FormState.Option o = new FormState.Option();
            o.text = t.name;
            o.value = t.id;
            list.add(o);
        }
        return list;
    }

    static boolean isVillage(FormState.Field fd) {
        return fd.formula.contains(FormState.VILLAGE);
    }

    static boolean isPerson(FormState.Field fd) {
        return fd.displaytype == 6 && "2".equals(fd.datatype);
    }

    static String value(Map<String, String> values, FormState.Field fd) {
        String v = values.get(fd.fieldname);
        return v == null ? "" : v;
    }

    static List<String> split(String ids) {
        return ids == null || ids.trim().isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    static String input(String type, String name, String value) {
        return "<input type=\"" + type + "\" name=\"" + name + "\" value=\"" + attr(value) + "\">";
    }

    static String span(String id, String text) {
        return "<span id=\"" + id + "span\">" + Reply.esc(text) + "</span>";
    }

    static String attr(String s) {
        return Reply.esc(s).replace("\"", "&quot;");
    }
}
