// Stand-in for the app's server (which can't be had here): the data of the server-defined forms and
// the workflow steps, held in memory (a card form's records are the State's cards). Loaded from seed-forms.json beside the main seed (Gson: the
// field names below are its keys) each time the core loads its State afresh, then changed by the
// requests. A field's input name is formid + "_" + fieldname; record and step values are kept by
// fieldname.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FormState {

    public static final String CARD_FORM = "402890195a6483ec015a69a1db470902";
    public static final String VILLAGE = "4029c4874d4accfe014d4b0f2b8e00d8";
    public static final String TOWN = "4029c4874d4accfe014d4b0e41be00d0";

    public static class Option {
        public String text;
        public String value;
    }

    // displaytype 1 text (datatype "4" a date), 2/3 text area, 4 checkbox, 5 select, 6 shown value
    // (village/town by formula, person when datatype "2"), 7 photos; displaymode "1" read-only,
    // "3" required. A select's options are listed, or optionsFrom "cardTypes" takes the card types.
    public static class Field {
        public String fieldname;
        public String labelname;
        public int displaytype = 1;
        public String datatype = "1";
        public String displaymode = "";
        public String formula = "";
        public List<Option> options = new ArrayList<>();
        public String optionsFrom;
    }

    public static class Form {
        public String directoryid;
        public String formid;
        public String name;
        public List<Field> fields = new ArrayList<>();
    }

    public static class Record {
        public String processid;
        public String directoryid;
        public String userid;
        public String orgid;
        public String created;
        public Map<String, String> values = new LinkedHashMap<>();
    }

    public static class Complaint {
        public String id;
        public String hdmc;
        public String hdbm;
        public String content;
        public String ctime;
        public String username;
    }

    public static class Comment {
        public String userid;
        public String username;
        public String content;
        public String createdate;
    }

    // A workflow step: status "0" waiting, "1" handled; handling holds every field the handler sent
    public static class Step {
        public String id;
        public String workflowid;
        public String directoryid;
        public String status = "0";
        public String handledby;
        public String handled;
        public String cljg;
        public Map<String, String> values = new LinkedHashMap<>();
        public Map<String, String> handling;
        public List<Comment> comments = new ArrayList<>();
    }

    public List<State.Attachment> attachments = new ArrayList<>();
    public List<Form> forms = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Complaint> complaints = new ArrayList<>();
    public List<Step> steps = new ArrayList<>();

    private static final Map<State, FormState> LOADED = new WeakHashMap<>();

    // The form data that belongs to this State, loaded from the seed the first time it is asked for
    public static synchronized FormState of(State st) throws Exception {
        FormState fs = LOADED.get(st);
        if (fs == null) {
            fs = load(st, Paths.get(StubServer.seedPath()).resolveSibling("seed-forms.json").toString());
            LOADED.put(st, fs);
        }
        return fs;
    }

    static FormState load(State st, String path) throws Exception {
        FormState fs;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            fs = new Gson().fromJson(in, FormState.class);
        }
        for (State.Attachment a : fs.attachments) {
            a.data = Base64.getDecoder().decode(a.base64);
            a.base64 = null;
            st.attachments.add(a);
        }
        return fs;
    }

    public Form form(String directoryid) {
        for (Form f : forms) {
            if (f.directoryid.equals(directoryid)) {
                return f;
            }
        }
        return null;
    }

    public Record record(String processid) {
        for (Record rec : records) {
            if (rec.processid.equals(processid)) {
                return rec;
            }
        }
        return null;
    }

    public Complaint complaint(String id) {
        for (Complaint c : complaints) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Step step(String id) {
        for (Step s : steps) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }
}
