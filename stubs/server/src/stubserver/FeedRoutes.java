// Stand-in for the app's server (which can't be had here): the feed (民情圈) — posts, tags,
// finishing, comments, likes — and the messages of users named in a post or comment.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedRoutes {

    // the mention the app writes into a text: <span id='userid'>@name</span>
    private static final Pattern MENTION = Pattern.compile("<span id=['\"‘’]?([^'\"‘’>\\s]+)");

    public static void register(StubServer s) {
        s.route("/ext/Jiaoliu", "getlist", r -> posts(s.state, r, null));
        s.route("/ext/Jiaoliu", "mylist", r -> posts(s.state, r, r.user.userid));
        s.route("/ext/Jiaoliu", "gettag", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Tag t : s.state.tags) {
                rows.add(Reply.obj("id", t.id, "objname", t.objname));
            }
            return Reply.list(rows.size(), rows);
        });
        s.route("/ext/Jiaoliu", "finish", r -> {
            State.Post p = s.state.post(r.param("objid", ""));
            if (p == null || !r.user.isadmin) {
                return Reply.text("fail");
            }
            p.status = State.Post.FINISHED;
            return Reply.text("succeed");
        });
        s.route("/ext/Jiaoliu", "create", r -> {
            State.Post p = new State.Post();
            p.id = s.state.nextId("jl");
            p.userid = r.user.userid;
            p.orgid = r.param("orgid", r.user.orgid);
            p.neirong = r.param("neirong", "");
            p.lat = r.param("lat", null);
            p.lng = r.param("lng", null);
            p.location = r.param("location", "");
            for (String t : r.param("tag", "").split(",")) {
                if (!t.trim().isEmpty()) {
                    p.tags.add(t.trim());
                }
            }
            p.files = s.state.addAttachments(r.files, r.user.userid);
            p.created = State.now();
            s.state.posts.add(p);
            mention(s.state, r.user, p.neirong, p.id, "在民情圈提到了你：");
            return Reply.text(p.id);
        });
        s.route("/ext/ReplyAction", "getlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Comment c : newestFirst(s.state.comments)) {
                if (c.fromid.equals(r.param("fromid"))) {
                    State.User u = s.state.user(c.userid);
                    rows.add(Reply.obj("id", c.id, "fromid", c.fromid, "userid", c.userid, "username", u.username,
                            "photo", u.photo, "content", c.content, "ctime", c.created, "fujian", fujian(s.state, c.files)));
                }
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        s.route("/ext/ReplyAction", "create", r -> {
            State.Comment c = new State.Comment();
            c.id = s.state.nextId("rp");
            c.fromid = r.param("fromid", "");
            c.userid = r.user.userid;
            c.content = r.param("content", "");
            c.files = s.state.addAttachments(r.files, r.user.userid);
            c.created = State.now();
            s.state.comments.add(c);
            mention(s.state, r.user, c.content, c.fromid, "在评论中提到了你：");
            return Reply.text(c.id);
        });
        s.route("/thumb.do", "thumbup", r -> {
            String func = r.param("func", "jiaoliu");
            String fromid = r.param("fromid", "");
            State.Like mine = s.state.like(func, fromid, r.user.userid);
            int errcode = 0;
            if (mine != null && func.equals("jiaoliu")) {
                s.state.likes.remove(mine);
            } else if (mine != null) {
                errcode = 100;
            } else {
                State.Like l = new State.Like();
                l.id = s.state.nextId("th");
                l.func = func;
                l.fromid = fromid;
                l.userid = r.user.userid;
                l.created = State.now();
                s.state.likes.add(l);
            }
            return Reply.json(Reply.obj("errcode", errcode, "thumb", s.state.likeCount(func, fromid)));
        });
        s.route("/thumb.do", "getlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Like l : newestFirst(s.state.likes)) {
                if (l.fromid.equals(r.param("fromid")) && l.func.equals(r.param("func", l.func))) {
                    State.User u = s.state.user(l.userid);
                    rows.add(Reply.obj("id", l.id, "userid", u.userid, "username", u.username,
                            "orgname", s.state.orgName(u.orgid), "photo", u.photo, "thumbtime", l.created));
                }
            }
            return Reply.list(rows.size(), Request.slice(rows, r.intParam("start", 0), r.intParam("limit", r.intParam("count", rows.size()))));
        });
        s.route("/thumb.do", "mylist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Like l : newestFirst(s.state.likes)) {
                State.Post p = s.state.post(l.fromid);
                if (l.userid.equals(r.user.userid) && l.func.equals(r.param("func", "jiaoliu")) && p != null) {
                    State.User a = s.state.user(p.userid);
                    rows.add(Reply.obj("ID", p.id, "PROCESSID", p.id, "USERID", p.userid, "USERNAME", a.username,
                            "PHOTO", a.photo, "ORGID", p.orgid, "ORGNAME", s.state.orgName(p.orgid), "NEIRONG", p.neirong,
                            "FUJIAN", fujian(s.state, p.files), "LAT", p.lat, "LNG", p.lng, "LOCATION", p.location,
                            "TAG", String.join(",", p.tags), "CREATEDATETIME", p.created, "CREATEUSERID", p.userid,
                            "RIQI", p.created.substring(0, 10), "SHIJIAN", p.created.substring(11, 16),
                            "REPLY", String.valueOf(s.state.commentCount(p.id)), "THUMB", String.valueOf(s.state.likeCount("jiaoliu", p.id)),
                            "THUMBID", l.id, "THUMBTIME", l.created, "THUMBUSER", l.userid,
                            "FINISHED", State.Post.FINISHED.equals(p.status) ? 1 : 0, "DELETED", 0, "ROWNUM_", rows.size() + 1));
                }
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        s.route("/msg.do", "mylist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Message m : newestFirst(s.state.messages)) {
                if (m.userid.equals(r.user.userid) && m.status == r.intParam("status", 0)
                        && m.objtype.equals(r.param("objtype", m.objtype))) {
                    State.User from = s.state.user(m.fromuserid);
                    rows.add(Reply.obj("id", m.id, "objid", m.objid, "objtype", m.objtype, "fromuserid", m.fromuserid,
                            "fromusername", from.username, "photo", from.photo, "content", m.content,
                            "createtime", m.created, "status", m.status));
                }
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        s.route("/msg.do", "read", r -> {
            for (State.Message m : s.state.messages) {
                if (m.id.equals(r.param("id")) && m.userid.equals(r.user.userid)) {
                    m.status = 1;
                    return Reply.text("succeed");
                }
            }
            return Reply.text("fail");
        });
    }

    // posts filtered by id, tag and organisation (with its children when orgcheckall is 1), of
    // one user when userid is given; newest first, paged
    static Reply posts(State st, Request r, String userid) {
        List<String> orgs = OrgRoutes.orgs(st, r.param("orgid"), "1".equals(r.param("orgcheckall")));
        String id = r.param("id", null);
        String tag = r.param("tag", null);
        List<Object> rows = new ArrayList<>();
        for (State.Post p : newestFirst(st.posts)) {
            if ((userid == null || p.userid.equals(userid)) && (id == null || p.id.equals(id))
                    && (tag == null || p.tags.contains(tag)) && (orgs == null || orgs.contains(p.orgid))) {
                rows.add(post(st, p, r.user));
            }
        }
        return Reply.list(rows.size(), r.page(rows));
    }

    // a post as jiaoliu.model.Jiaoliu reads it
    static Map<String, Object> post(State st, State.Post p, State.User me) {
        State.User a = st.user(p.userid);
        List<String> names = new ArrayList<>();
        for (String t : p.tags) {
            for (State.Tag tag : st.tags) {
                if (tag.id.equals(t)) {
                    names.add(tag.objname);
                }
            }
        }
        return Reply.obj("id", p.id, "processid", p.id, "userid", p.userid, "username", a.username, "photo", a.photo,
                "orgid", p.orgid, "orgname", st.orgName(p.orgid), "neirong", p.neirong,
                "lat", p.lat, "lng", p.lng, "location", p.location,
                "tag", String.join(",", p.tags), "tagname", String.join(",", names), "fujian", fujian(st, p.files),
                "createdatetime", p.created, "riqi", p.created.substring(0, 10), "shijian", p.created.substring(11, 16),
                "status", p.status, "reply", String.valueOf(st.commentCount(p.id)),
                "thumb", String.valueOf(st.likeCount("jiaoliu", p.id)),
                "mythumb", st.like("jiaoliu", p.id, me.userid) == null ? 0 : 1, "isadmin", me.isadmin ? 1 : 0);
    }

    // attachments as the JSON array string the models' fujian holds (FuJian)
    static String fujian(State st, List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(Reply.obj("id", id));
        }
        return Reply.GSON.toJson(list);
    }

    // a message to each user the text names, about objid (a post, or the row commented on)
    static void mention(State st, State.User from, String text, String objid, String what) {
        Matcher m = MENTION.matcher(text);
        List<String> done = new ArrayList<>();
        while (m.find()) {
            String userid = m.group(1);
            if (st.user(userid) == null || done.contains(userid)) {
                continue;
            }
            done.add(userid);
            State.Message msg = new State.Message();
            msg.id = st.nextId("msg");
            msg.userid = userid;
            msg.fromuserid = from.userid;
            msg.objid = objid;
            msg.objtype = "ut_jiaoliu";
            msg.content = from.username + what + text.replaceAll("<[^>]*>", "");
            msg.created = State.now();
            st.messages.add(msg);
        }
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
