// Stand-in for the app's server (which can't be had here): one request, parsed. Query string,
// form-urlencoded and multipart bodies; a body field wins over a query field of the same name,
// and the last of repeated fields wins. Files of a multipart body are kept as parts.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;
    }

    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final Map<String, String> cookies = new HashMap<>();
    public State.User user;

    public Request(String method, String rawPath, String rawQuery, String contentType, String cookieHeader, byte[] body) {
        this.method = method;
        this.path = rawPath.replaceAll("/{2,}", "/");
        parseUrlEncoded(rawQuery, query);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        }
        if (cookieHeader != null) {
            for (String c : cookieHeader.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
    }

    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // the slice that start and limit ask for (all when no limit)
    public <T> List<T> page(List<T> all) {
        return slice(all, intParam("start", 0), intParam("limit", all.size()));
    }

    public static <T> List<T> slice(List<T> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + limit));
        return new ArrayList<>(all.subList(from, to));
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Part p = new Part();
            p.name = header(head, "(?:^|;)\\s*name=\"([^\"]*)\"");
            p.filename = header(head, "filename=\"([^\"]*)\"");
            p.contentType = header(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            p.data = data;
            if (p.filename != null) {
                files.add(p);
            } else if (p.name != null) {
                form.put(p.name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.MULTILINE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
