// Stand-in for the app's server (which can't be had here): record cards (档案卡) and the records
// added to them.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class CardRoutes {

    public static void register(StubServer s) {
        s.route("/ext/card", "getlist", r -> {
            String id = r.param("id", null);
            List<Object> rows = new ArrayList<>();
            for (State.Card c : FeedRoutes.newestFirst(s.state.cards)) {
                if (id == null || c.id.equals(id)) {
                    State.User u = s.state.user(c.userid);
                    rows.add(Reply.obj("id", c.id, "name", c.name, "type", c.type, "typeName", s.state.cardTypeName(c.type),
                            "profile", c.profile, "lianxihaoma", c.lianxihaoma, "userid", c.userid, "username", u.username,
                            "riqi", c.created.substring(0, 10), "createdatetime", c.created, "orgid", c.orgid,
                            "orgname", s.state.orgName(c.orgid), "lat", c.lat, "lng", c.lng, "location", c.location,
                            "photo", c.files.isEmpty() ? null : c.files.get(0), "fujian", FeedRoutes.fujian(s.state, c.files)));
                }
            }
            return Reply.list(rows.size(), r.page(rows));
        });
        s.route("/ext/card", "save", r -> {
            State.Card c = new State.Card();
            c.id = s.state.nextId("card");
            c.userid = r.user.userid;
            c.orgid = r.param("orgid", r.user.orgid);
            c.name = r.param("name", "");
            c.type = r.param("type", "");
            c.profile = r.param("profile", "");
            c.lianxihaoma = r.param("lianxihaoma", "");
            c.lat = r.param("lat", "");
            c.lng = r.param("lng", "");
            c.location = r.param("location", "");
            c.files = s.state.addAttachments(r.files, r.user.userid);
            c.created = State.now();
            s.state.cards.add(c);
            return Reply.text(c.id);
        });
        // a card's records, oldest first; pageno counts pages of limit
        s.route("/ext/Record", "getlist", r -> {
            List<Object> rows = new ArrayList<>();
            for (State.Record x : s.state.records) {
                if (x.fromid.equals(r.param("fromid"))) {
                    rows.add(Reply.obj("id", x.id, "fromid", x.fromid, "type", x.type, "userid", x.userid,
                            "username", s.state.user(x.userid).username, "neirong", x.neirong, "createdatetime", x.created,
                            "fujian", FeedRoutes.fujian(s.state, x.files)));
                }
            }
            int limit = r.intParam("limit", rows.size());
            return Reply.list(rows.size(), Request.slice(rows, r.param("pageno") != null ? r.intParam("pageno", 0) * limit
                    : r.intParam("start", 0), limit));
        });
        s.route("/ext/Record", "create", r -> {
            State.Record x = new State.Record();
            x.id = s.state.nextId("rec");
            x.fromid = r.param("fromid", "");
            x.userid = r.user.userid;
            x.type = r.param("type", "");
            x.neirong = r.param("neirong", "");
            x.files = s.state.addAttachments(r.files, r.user.userid);
            x.created = State.now();
            s.state.records.add(x);
            return Reply.text(x.id);
        });
    }
}
