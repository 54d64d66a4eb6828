// Stand-in for the app's server (which can't be had here): walks (走村) — fences, the open walk,
// track points, step sync — the day's step ranking, and the track and step-chart pages.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class WalkRoutes {

    public static void register(StubServer s) {
        s.route("/ext/Fence", "mylist", r -> {
            List<String> orgs = s.state.subtree(r.user.orgid);
            List<Object> rows = new ArrayList<>();
            for (State.Fence f : s.state.fences) {
                if (orgs.contains(f.orgid)) {
                    rows.add(Reply.obj("id", f.id, "objname", f.objname, "orgid", f.orgid, "type", f.type, "centerlat", f.centerlat,
                            "centerlng", f.centerlng, "radius", f.radius, "path", f.path));
                }
            }
            return Reply.list(rows.size(), rows);
        });
        s.route("/walk.do", "start", r -> {
            State.Walk w = s.state.openWalk(r.user.userid);
            if (w != null) {
                return Reply.json(Reply.obj("objid", w.id, "type", 0));
            }
            w = new State.Walk();
            w.id = s.state.nextId("wk");
            w.userid = r.user.userid;
            w.started = State.now();
            w.open = true;
            s.state.walks.add(w);
            return Reply.json(Reply.obj("objid", w.id, "type", 1));
        });
        s.route("/track.do", "save", r -> {
            State.TrackPoint t = new State.TrackPoint();
            t.id = s.state.nextId("tp");
            t.walkid = r.param("objid", "");
            t.userid = r.user.userid;
            t.time = State.now();
            t.day = t.time.substring(0, 10);
            t.type = r.param("type", "");
            t.lat = r.param("lat", "");
            t.lng = r.param("lng", "");
            t.speed = r.param("speed", "");
            t.altitude = r.param("altitude", "");
            t.location = r.param("location", "");
            t.step = r.param("step", "");
            t.validstep = r.param("validstep", "");
            s.state.track.add(t);
            State.Walk w = s.state.walk(t.walkid);
            if (w != null && t.type.equals("start")) {
                w.open = true;
            } else if (w != null && t.type.equals("end")) {
                w.open = false;
                w.ended = t.time;
            }
            return Reply.text(t.id);
        });
        // data: the app's Step rows as JSON; "user" rows hold the user's day totals (allcount all,
        // count inside fences), "fence" rows a fence's steps of that user
        s.route("/step.do", "sync", r -> {
            for (JsonElement e : JsonParser.parseString(r.param("data", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String day = o.get("day").getAsString();
                if ("user".equals(o.get("type").getAsString())) {
                    State.StepDay d = s.state.stepDay(r.user.userid, day);
                    if (d == null) {
                        d = new State.StepDay();
                        d.id = s.state.nextId("sd");
                        d.userid = r.user.userid;
                        d.day = day;
                        s.state.steps.add(d);
                    }
                    d.step = num(o, "allcount");
                    d.validstep = num(o, "count");
                } else {
                    String fenceid = o.get("objid").getAsString();
                    State.FenceStep f = null;
                    for (State.FenceStep x : s.state.fenceSteps) {
                        if (x.fenceid.equals(fenceid) && x.userid.equals(r.user.userid) && x.day.equals(day)) {
                            f = x;
                        }
                    }
                    if (f == null) {
                        f = new State.FenceStep();
                        f.fenceid = fenceid;
                        f.userid = r.user.userid;
                        f.day = day;
                        s.state.fenceSteps.add(f);
                    }
                    f.count = num(o, "count");
                }
            }
            return Reply.text("succeed");
        });
        s.route("/step.do", "myrank", r -> {
            List<State.StepDay> day = ranking(s.state, r.param("day", State.today()));
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i).userid.equals(r.user.userid)) {
                    return Reply.json(Reply.obj("errcode", 0, "step", day.get(i).step, "rank", i + 1,
                            "thumb", s.state.likeCount("step", day.get(i).id)));
                }
            }
            return Reply.json(Reply.obj("errcode", 100));
        });
        s.route("/step.do", "getrank", r -> {
            List<State.StepDay> day = ranking(s.state, r.param("day", State.today()));
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < day.size(); i++) {
                State.StepDay d = day.get(i);
                State.User u = s.state.user(d.userid);
                rows.add(Reply.obj("id", d.id, "userid", u.userid, "username", u.username, "orgname", s.state.orgName(u.orgid),
                        "photo", u.photo, "step", d.step, "validstep", d.validstep, "rank", i + 1,
                        "thumb", s.state.likeCount("step", d.id), "mythumb", s.state.like("step", d.id, r.user.userid) == null ? 0 : 1));
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        s.route("/map/track.jsp", null, r -> {
            State.User u = s.state.user(r.param("id", r.user.userid));
            String day = r.param("d", State.today());
            StringBuilder b = new StringBuilder();
            int n = 0;
            for (State.TrackPoint t : s.state.track) {
                if (u != null && t.userid.equals(u.userid) && t.day.equals(day)) {
                    b.append("<tr><td>").append(t.time.substring(11)).append("</td><td>").append(Reply.esc(t.lat)).append(",")
                            .append(Reply.esc(t.lng)).append("</td><td>").append(Reply.esc(t.type)).append("</td><td>")
                            .append(Reply.esc(t.step)).append("/").append(Reply.esc(t.validstep)).append("</td></tr>");
                    n++;
                }
            }
            return Reply.html(page((u == null ? "" : Reply.esc(u.username)) + " " + day + " 轨迹（" + n + "点）",
                    "<tr><th>时间</th><th>位置</th><th>类型</th><th>总步数/有效步数</th></tr>" + b));
        });
        s.route("/step/userchart.jsp", null, r -> {
            List<State.StepDay> days = new ArrayList<>();
            for (State.StepDay d : s.state.steps) {
                if (d.userid.equals(r.user.userid)) {
                    days.add(d);
                }
            }
            days.sort((a, b) -> a.day.compareTo(b.day));
            StringBuilder b = new StringBuilder();
            for (State.StepDay d : days) {
                b.append("<tr><td>").append(d.day).append("</td><td>").append(d.step).append("</td><td>")
                        .append(d.validstep).append("</td></tr>");
            }
            return Reply.html(page(Reply.esc(r.user.username) + " 每日步数", "<tr><th>日期</th><th>总步数</th><th>有效步数</th></tr>" + b));
        });
    }

    static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    // the day's step totals, most steps first
    static List<State.StepDay> ranking(State st, String day) {
        List<State.StepDay> list = new ArrayList<>();
        for (State.StepDay d : st.steps) {
            if (d.day.equals(day)) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Long.compare(b.step, a.step));
        return list;
    }

    static String page(String title, String rows) {
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title
                + "</h3><table border='1'>" + rows + "</table></body></html>";
    }
}
