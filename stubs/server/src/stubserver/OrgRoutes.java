// Stand-in for the app's server (which can't be had here): the organisation tree, the users of an
// organisation, and reportdata.do: the report its reportid names (other route files may add
// theirs with StubServer.report()).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrgRoutes {

    public static void register(StubServer s) {
        s.route("/org.do", "getChildren", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Org o : s.state.children(plainId(r.param("node", "1")))) {
                list.add(Reply.obj("id", "Org_" + o.id, "text", o.name, "leaf", s.state.children(o.id).isEmpty()));
            }
            return Reply.json(list);
        });
        s.route("/ext/com.valronex.user.UserAction", "getlist", r -> {
            List<String> orgs = orgs(s.state, r.param("orgid"), "1".equals(r.param("orgcheckall")));
            List<Object> rows = new ArrayList<>();
            for (State.User u : s.state.users) {
                if (orgs == null || orgs.contains(u.orgid)) {
                    rows.add(Reply.obj("id", u.userid, "username", u.username, "orgid", u.orgid,
                            "orgname", s.state.orgName(u.orgid), "tel2", u.phone, "photo", u.photo));
                }
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        // the contacts' people, by name
        s.report("4029c48758d193260158d1db0bc1011a", r -> people(s.state, null, false, r.param("concs_human_objname_value")));
        // Api.human: by organisation (and its children when the checkbox is 1) and name
        s.report("1", r -> people(s.state, r.param("concs_human_orgid_value", r.param("concs_human_orgids_value")),
                "1".equals(r.param("concs_human_orgid_checkbox")), r.param("concs_human_objname_value")));
        // the page services' warm-up before a report: nothing to list
        s.report("4029c48754f07c890155819d4f83414e", r -> new ArrayList<>());
        s.route("/reportdata.do", null, r -> {
            StubServer.Report report = s.reports.get(r.param("reportid", ""));
            if (report == null) {
                return Reply.notFound();
            }
            List<Map<String, Object>> rows = report.rows(r);
            return Reply.list(rows.size(), r.page(rows));
        });
    }

    public static String plainId(String id) {
        return id.startsWith("Org_") ? id.substring(4) : id;
    }

    // the organisation ids a filter asks for: null for none, or the organisation, with its
    // children when all is set
    public static List<String> orgs(State st, String orgid, boolean all) {
        if (orgid == null || orgid.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (String id : orgid.split(",")) {
            id = plainId(id.trim());
            if (all) {
                ids.addAll(st.subtree(id));
            } else {
                ids.add(id);
            }
        }
        return ids;
    }

    static List<Map<String, Object>> people(State st, String orgid, boolean all, String name) {
        List<String> orgs = orgs(st, orgid, all);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Person p : st.people) {
            if ((orgs == null || orgs.contains(p.orgid)) && (name == null || p.objname.contains(name))) {
                rows.add(Reply.obj("id", p.id, "objname", p.objname, "username", p.objname, "orgid", st.orgName(p.orgid),
                        "orgname", st.orgName(p.orgid), "tel2", p.tel2, "zhaopian", p.photo));
            }
        }
        return rows;
    }
}
