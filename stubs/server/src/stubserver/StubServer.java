// Stand-in for the app's server (which can't be had here): the JDK's HTTP server on 127.0.0.1,
// the routing (path, or path and its action parameter), the sessions (cookie JSESSIONID) and the
// start. Each area's routes file registers its endpoints in routes(). A request without a live
// session is sent to /index.htm, except on the open routes; a route nobody wrote answers 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    // the rows of a report of reportdata.do for a request, before paging
    public interface Report {
        List<Map<String, Object>> rows(Request r);
    }

    public static final String COOKIE = "JSESSIONID";

    private static StubServer current;

    public final int port;
    public volatile State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    public final Map<String, Report> reports = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;
    private ServerSocket front;
    private ExecutorService pool;

    private StubServer(int port) throws Exception {
        this.port = port;
        this.state = State.load(seedPath());
        routes();
    }

    private void routes() {
        UserRoutes.register(this);
        OrgRoutes.register(this);
        FeedRoutes.register(this);
        WalkRoutes.register(this);
        CardRoutes.register(this);
        FormRoutes.register(this);
    }

    public static String seedPath() {
        return System.getProperty("stubserver.seed", "stubs/server/seed.json");
    }

    // Starts the server on port with the seed's state; when it already runs there, the state is
    // loaded again from the seed and the sessions are dropped.
    public static synchronized StubServer start(int port) throws Exception {
        if (current != null && current.port == port) {
            synchronized (current) {
                current.state = State.load(seedPath());
                current.sessions.clear();
            }
            return current;
        }
        if (current != null) {
            current.stop();
        }
        StubServer s = new StubServer(port);
        String host = System.getProperty("stubserver.host", "127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(host, 0), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.front = new ServerSocket(port, 50, InetAddress.getByName(host));
        s.pool.execute(s::accept);
        current = s;
        return s;
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            try {
                front.close();
            } catch (IOException e) {
                // closed already
            }
            pool.shutdownNow();
            if (current == this) {
                current = null;
            }
        }
    }

    public static State state() {
        return current.state;
    }

    public static void dropSessions() {
        synchronized (current) {
            current.sessions.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8086"));
        start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port + ", seed " + seedPath());
    }

    // an endpoint that needs a session; action null: any action of that path
    public void route(String path, String action, Handler h) {
        routes.put(key(path, action), h);
    }

    // an endpoint that answers without a session
    public void openRoute(String path, String action, Handler h) {
        route(path, action, h);
        open.add(key(path, action));
    }

    // a report of reportdata.do, by reportid
    public void report(String reportid, Report report) {
        reports.put(reportid, report);
    }

    private static String key(String path, String action) {
        return action == null ? path : path + "?action=" + action;
    }

    // starts a session for the user and gives its cookie to the reply
    public Reply login(State.User u, Reply reply) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.userid);
        reply.headers.put("Set-Cookie", COOKIE + "=" + id + "; Path=/");
        return reply;
    }

    private synchronized Reply dispatch(Request r) throws Exception {
        String k = key(r.path, r.param("action"));
        if (!routes.containsKey(k)) {
            k = r.path;
        }
        String userid = sessions.get(r.cookies.get(COOKIE));
        r.user = userid == null ? null : state.user(userid);
        if (r.user == null && !open.contains(k)) {
            return Reply.redirect("/index.htm");
        }
        Handler h = routes.get(k);
        return h == null ? Reply.notFound() : h.handle(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            // the request target as sent: a path written "//ext/…" is no authority here
            String target = ex.getRequestURI().toString().replaceFirst("^(?i)https?://[^/]*", "");
            int q = target.indexOf('?');
            Request r = new Request(ex.getRequestMethod(), q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Cookie"), body);
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    // The JDK's server reads a request target written "//path" as an authority and finds no
    // handler for it, so the port is a front: each connection's request line goes on with its
    // leading slashes joined and "Connection: close" (one request per connection), the rest is
    // piped both ways.
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> pipe(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pipe(Socket client) {
        try (Socket c = client; Socket back = new Socket(http.getAddress().getAddress(), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                line.write(b);
            }
            String first = new String(line.toByteArray(), StandardCharsets.ISO_8859_1).trim().replaceFirst(" /{2,}", " /");
            OutputStream toBack = back.getOutputStream();
            toBack.write((first + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> copy(in, toBack));
            copy(back.getInputStream(), c.getOutputStream());
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
