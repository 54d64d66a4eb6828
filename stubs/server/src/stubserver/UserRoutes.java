// Stand-in for the app's server (which can't be had here): logins and sessions, the login page,
// the user's photo and password, attachments, the app page, the update check's version file (as
// base.update.ASyncCheck reads it, keys from base.update.Constants) and download, and scores.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserRoutes {

    public static void register(StubServer s) {
        s.openRoute("/ext/LoginAction", "login", r -> {
            State.User u = check(s.state, r.param("username"), r.param("password"));
            return u == null ? Reply.json(Reply.obj("errcode", 1, "msg", "用户名或密码错误")) : s.login(u, Reply.json(user(s.state, u)));
        });
        s.openRoute("/j_spring_security_check", null, r -> {
            State.User u = check(s.state, r.param("j_username"), r.param("j_password"));
            return u == null ? Reply.text("failure") : s.login(u, Reply.text("success"));
        });
        s.openRoute("/index.htm", null, r -> Reply.html("<html><head><meta charset='utf-8'><title>登录</title></head><body>"
                + "<form method='post' action='/j_spring_security_check'>"
                + "<input name='j_username' placeholder='用户名'><input name='j_password' type='password' placeholder='密码'>"
                + "<button type='submit'>登录</button></form></body></html>"));
        s.openRoute("/static/action/Down", null, r -> {
            State.Attachment a = s.state.attachment(r.param("attachid", ""));
            if (a == null) {
                return Reply.notFound();
            }
            return new Reply(200, a.contentType == null ? "application/octet-stream" : a.contentType, a.data);
        });
        s.route("/ext/com.valronex.user.UserAction", "setphoto", r -> {
            if (r.files.isEmpty()) {
                return Reply.text("");
            }
            r.user.photo = s.state.addAttachment(r.files.get(0), r.user.userid).id;
            return Reply.text(r.user.photo);
        });
        s.route("/ext/UserAction", "changepwd", r -> {
            if (!r.user.password.equals(r.param("oldpwd")) || r.param("newpwd", "").isEmpty()) {
                return Reply.text("原密码错误，修改密码失败");
            }
            r.user.password = r.param("newpwd");
            return Reply.text("修改密码成功");
        });
        s.route("/app", null, r -> {
            State.Update up = s.state.update;
            return Reply.html("<html><head><meta charset='utf-8'><title>下载</title></head><body><h3>版本 " + Reply.esc(up.versionName)
                    + "</h3><p>" + Reply.esc(up.content) + "</p><a href='" + Reply.esc(up.url) + "'>下载安装</a></body></html>");
        });
        s.openRoute("/app/version.json", null, r -> {
            State.Update up = s.state.update;
            return Reply.json(Reply.obj("VERSION", up.versionCode, "EXPLAIN", up.content, "URL", up.url, "FORCED", up.forced));
        });
        s.openRoute("/app/download.apk", null, r -> {
            State.Attachment a = s.state.attachment(s.state.update.apk);
            return a == null ? Reply.notFound() : new Reply(200, "application/vnd.android.package-archive", a.data);
        });
        s.route("/ext/Scores", "new", r -> {
            State.Score sc = new State.Score();
            sc.userid = r.user.userid;
            sc.types = r.param("types", "");
            sc.created = State.now();
            s.state.scores.add(sc);
            int total = 0;
            for (State.Score x : s.state.scores) {
                if (x.userid.equals(r.user.userid)) {
                    total++;
                }
            }
            return Reply.text(String.valueOf(total));
        });
    }

    static State.User check(State st, String name, String password) {
        State.User u = name == null ? null : st.userByLogin(name);
        return u != null && u.password.equals(password) ? u : null;
    }

    // the login answer as activity.model.User reads it
    static Map<String, Object> user(State st, State.User u) {
        List<Object> info = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (State.Org o : st.chain(u.orgid)) {
            info.add(Reply.obj("id", o.id, "orgname", o.name));
            ids.add(o.id);
        }
        State.Walk w = st.openWalk(u.userid);
        return Reply.obj("errcode", 0, "userid", u.userid, "username", u.username, "gender", u.gender,
                "orgid", u.orgid, "orgidinfo", Reply.GSON.toJson(info), "orgids", String.join(",", ids),
                "org2", u.org2, "org2name", st.orgName(u.org2), "phone", u.phone, "tel1", u.tel1, "tel3", u.tel3,
                "photo", u.photo, "postid", u.postid, "postids", u.postid, "seclevel", u.seclevel,
                "walk", w == null ? 0 : 1, "walkobjid", w == null ? "" : w.id);
    }
}
