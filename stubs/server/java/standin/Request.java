// Stand-in for the app's API server: one request as the app's Retrofit calls send it (query,
// form, JSON or multipart body, token in the query or a header).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses the query string and the body (application/x-www-form-urlencoded, JSON or
 * multipart/form-data) once; {@link #param} finds a value in either.
 */
public class Request {

    private static final Gson GSON = new Gson();

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        /** null for a plain field. */
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> pathParams;
    private final Store store;
    private final byte[] body;
    private final Map<String, String> query = new LinkedHashMap<String, String>();
    /** Form fields, top-level JSON keys or multipart text fields. */
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    private final Map<String, Part> parts = new LinkedHashMap<String, Part>();
    private Object json;

    Request(HttpExchange exchange, String path, Map<String, String> pathParams, Store store)
            throws IOException, ApiError {
        this.exchange = exchange;
        this.path = path;
        this.pathParams = pathParams;
        this.store = store;
        this.body = readAll(exchange.getRequestBody());
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        parseBody();
    }

    public String method() {
        return exchange.getRequestMethod().toUpperCase();
    }

    /** The path relative to the base URL, e.g. "sms/sendcode". */
    public String path() {
        return path;
    }

    /** The value of a "{name}" segment of the route's path, or null. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The query value, else the body value, as text (a JSON number without ".0"); null if absent. */
    public String param(String name) {
        String q = query.get(name);
        if (q != null) {
            return q;
        }
        return text(fields.get(name));
    }

    /** Whether the query or the body carries a non-null value under this name. */
    public boolean has(String name) {
        return query.get(name) != null || fields.get(name) != null;
    }

    /** A whole-number parameter, or def when it is absent or not a number. */
    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().length() == 0) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A body value as Gson parsed it (String, Double, Boolean, List, Map) or the form text. */
    public Object field(String name) {
        return fields.get(name);
    }

    /** The JSON body as Gson parsed it (a Map, a List, ...), or null for another body. */
    public Object json() {
        return json;
    }

    /** A multipart part by field name, or null. */
    public Part part(String name) {
        return parts.get(name);
    }

    public byte[] body() {
        return body;
    }

    /** The token: query "token", else header "access-token", else header "Authorization" (raw). */
    public String token() {
        String t = query.get("token");
        if (isBlank(t)) {
            t = header("access-token");
        }
        if (isBlank(t)) {
            t = header("Authorization");
        }
        return isBlank(t) ? null : t.trim();
    }

    /** The signed-in user the token names; refuses a missing, unknown or expired token. */
    public Store.User user() throws ApiError {
        String t = token();
        if (t == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "请先登录");
        }
        Store.User user = store.userForToken(t);
        if (user == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** A parsed JSON value as text: strings as they are, whole numbers without ".0". */
    public static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof String) {
            return (String) v;
        }
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return String.valueOf(d);
        }
        if (v instanceof Boolean || v instanceof Number) {
            return String.valueOf(v);
        }
        return GSON.toJson(v);
    }

    private void parseBody() throws ApiError {
        if (body.length == 0) {
            return;
        }
        String type = header("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<String, String>();
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            fields.putAll(form);
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (lower.contains("json") || s.startsWith("{") || s.startsWith("[")) {
                try {
                    json = GSON.fromJson(s, Object.class);
                } catch (JsonParseException e) {
                    throw new ApiError(ApiError.REFUSED, "请求数据格式错误");
                }
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        fields.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            }
        }
    }

    private void parseMultipart(String type) throws ApiError {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = unquote(p.substring("boundary=".length()));
            }
        }
        if (boundary == null) {
            throw new ApiError(ApiError.REFUSED, "请求数据格式错误");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            addPart(headers, content);
            pos = next + 2;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String filename = null;
        String contentType = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                for (String p : value.split(";")) {
                    p = p.trim();
                    if (p.startsWith("name=")) {
                        name = unquote(p.substring(5));
                    } else if (p.startsWith("filename=")) {
                        filename = unquote(p.substring(9));
                    }
                }
            } else if (key.equals("content-type")) {
                contentType = value;
            }
        }
        if (name == null) {
            return;
        }
        Part part = new Part(name, filename, contentType, content);
        parts.put(name, part);
        if (filename == null) {
            fields.put(name, part.text());
        }
    }

    private int skipCrlf(int i) {
        if (i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String unquote(String s) {
        s = s.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    private static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
