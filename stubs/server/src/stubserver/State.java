// Stand-in for the app's server (which can't be had here): its data, held in memory. Loaded from
// the seed file (Gson: the field names below are the seed's keys), then changed by the requests.
// Other route files add their own lists here (forms, workflow records).
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class State {

    public static class User {
        public String userid;
        public String loginname;
        public String password;
        public String username;
        public String gender;
        public String orgid;
        public String org2;
        public String phone;
        public String tel1;
        public String tel3;
        public String postid;
        public int seclevel;
        public String photo;
        public boolean isadmin;
    }

    public static class Org {
        public String id;
        public String name;
        public String parent;
    }

    // People of the contact reports (not users of the app)
    public static class Person {
        public String id;
        public String objname;
        public String orgid;
        public String tel2;
        public String photo;
    }

    public static class Tag {
        public String id;
        public String objname;
    }

    // type: CIRCLE (center and radius, metres) or POLYGON (path: corners "lng,lat;lng,lat;…")
    public static class Fence {
        public static final String CIRCLE = "4028908b59959c0e0159b00eaa9900e6";
        public static final String POLYGON = "4028908b59959c0e0159b00ee42d00e7";
        public String id;
        public String objname;
        public String orgid;
        public String type;
        public String centerlat;
        public String centerlng;
        public String radius;
        public String path;
    }

    public static class Post {
        public static final String FINISHED = "402890195b55eddf015b565af904000d";
        public String id;
        public String userid;
        public String orgid;
        public String neirong;
        public String lat;
        public String lng;
        public String location;
        public List<String> tags = new ArrayList<>();
        public List<String> files = new ArrayList<>();
        public String created;
        public String status = "";
    }

    // A comment on a post or on a ranking row (fromid)
    public static class Comment {
        public String id;
        public String fromid;
        public String userid;
        public String content;
        public List<String> files = new ArrayList<>();
        public String created;
    }

    // func "jiaoliu" (fromid = post id) or "step" (fromid = StepDay id)
    public static class Like {
        public String id;
        public String func;
        public String fromid;
        public String userid;
        public String created;
    }

    public static class Message {
        public String id;
        public String userid;
        public String fromuserid;
        public String objid;
        public String objtype;
        public String content;
        public String created;
        public int status;
    }

    public static class Walk {
        public String id;
        public String userid;
        public String started;
        public String ended;
        public boolean open;
    }

    public static class TrackPoint {
        public String id;
        public String walkid;
        public String userid;
        public String day;
        public String time;
        public String type;
        public String lat;
        public String lng;
        public String speed;
        public String altitude;
        public String location;
        public String step;
        public String validstep;
    }

    // A user's step totals of one day; daysAgo in the seed sets day relative to today
    public static class StepDay {
        public String id;
        public String userid;
        public String day;
        public Integer daysAgo;
        public long step;
        public long validstep;
    }

    public static class FenceStep {
        public String fenceid;
        public String userid;
        public String day;
        public long count;
    }

    public static class CardType {
        public String id;
        public String name;
    }

    public static class Card {
        public String id;
        public String userid;
        public String orgid;
        public String name;
        public String type;
        public String profile;
        public String lianxihaoma;
        public String lat;
        public String lng;
        public String location;
        public List<String> files = new ArrayList<>();
        public String created;
    }

    public static class Record {
        public String id;
        public String fromid;
        public String userid;
        public String type;
        public String neirong;
        public List<String> files = new ArrayList<>();
        public String created;
    }

    public static class Score {
        public String userid;
        public String types;
        public String created;
    }

    // base64 in the seed; data once loaded or uploaded
    public static class Attachment {
        public String id;
        public String name;
        public String contentType;
        public String userid;
        public String base64;
        public transient byte[] data;
    }

    public static class Update {
        public int versionCode;
        public String versionName;
        public String content;
        public String url;
        public String forced;
        public String apk;
    }

    public int seq = 1000;
    public List<User> users = new ArrayList<>();
    public List<Org> orgs = new ArrayList<>();
    public List<Person> people = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Fence> fences = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Walk> walks = new ArrayList<>();
    public List<TrackPoint> track = new ArrayList<>();
    public List<StepDay> steps = new ArrayList<>();
    public List<FenceStep> fenceSteps = new ArrayList<>();
    public List<CardType> cardTypes = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Score> scores = new ArrayList<>();
    public List<Attachment> attachments = new ArrayList<>();
    public Update update = new Update();

    public static State load(String path) throws Exception {
        State s;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, State.class);
        }
        for (Attachment a : s.attachments) {
            a.data = Base64.getDecoder().decode(a.base64);
            a.base64 = null;
        }
        for (StepDay d : s.steps) {
            if (d.day == null) {
                d.day = daysAgo(d.daysAgo == null ? 0 : d.daysAgo);
            }
            if (d.id == null) {
                d.id = s.nextId("sd");
            }
        }
        return s;
    }

    public String nextId(String prefix) {
        return prefix + (++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return daysAgo(0);
    }

    static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public User user(String userid) {
        for (User u : users) {
            if (u.userid.equals(userid)) {
                return u;
            }
        }
        return null;
    }

    public User userByLogin(String loginname) {
        for (User u : users) {
            if (u.loginname.equals(loginname)) {
                return u;
            }
        }
        return null;
    }

    public Org org(String id) {
        for (Org o : orgs) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public String orgName(String id) {
        Org o = org(id);
        return o == null ? "" : o.name;
    }

    public List<Org> children(String id) {
        List<Org> list = new ArrayList<>();
        for (Org o : orgs) {
            if (id.equals(o.parent)) {
                list.add(o);
            }
        }
        return list;
    }

    // the organisation and all below it
    public List<String> subtree(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (Org o : children(ids.get(i))) {
                ids.add(o.id);
            }
        }
        return ids;
    }

    // the organisation and those above it, nearest first
    public List<Org> chain(String id) {
        List<Org> list = new ArrayList<>();
        for (Org o = org(id); o != null; o = o.parent == null ? null : org(o.parent)) {
            list.add(o);
        }
        return list;
    }

    public Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Card card(String id) {
        for (Card c : cards) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Attachment attachment(String id) {
        for (Attachment a : attachments) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Attachment addAttachment(Request.Part part, String userid) {
        Attachment a = new Attachment();
        a.id = nextId("att");
        a.name = part.filename;
        a.contentType = part.contentType;
        a.userid = userid;
        a.data = part.data;
        attachments.add(a);
        return a;
    }

    public List<String> addAttachments(List<Request.Part> parts, String userid) {
        List<String> ids = new ArrayList<>();
        for (Request.Part p : parts) {
            ids.add(addAttachment(p, userid).id);
        }
        return ids;
    }

    public Like like(String func, String fromid, String userid) {
        for (Like l : likes) {
            if (l.func.equals(func) && l.fromid.equals(fromid) && l.userid.equals(userid)) {
                return l;
            }
        }
        return null;
    }

    public int likeCount(String func, String fromid) {
        int n = 0;
        for (Like l : likes) {
            if (l.func.equals(func) && l.fromid.equals(fromid)) {
                n++;
            }
        }
        return n;
    }

    public int commentCount(String fromid) {
        int n = 0;
        for (Comment c : comments) {
            if (c.fromid.equals(fromid)) {
                n++;
            }
        }
        return n;
    }

    public Walk openWalk(String userid) {
        for (Walk w : walks) {
            if (w.open && w.userid.equals(userid)) {
                return w;
            }
        }
        return null;
    }

    public Walk walk(String id) {
        for (Walk w : walks) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    public StepDay stepDay(String userid, String day) {
        for (StepDay d : steps) {
            if (d.userid.equals(userid) && d.day.equals(day)) {
                return d;
            }
        }
        return null;
    }

    public String cardTypeName(String id) {
        for (CardType t : cardTypes) {
            if (t.id.equals(id)) {
                return t.name;
            }
        }
        return id;
    }
}
