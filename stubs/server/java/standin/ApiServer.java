// Stand-in for the app's own API server (AppCfg.BASE_URL, paths in retrofit/service/*.java):
// a loopback HTTP server that stores what the app sends and computes its answers from that and
// from the seed files in stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The server. Each area of the API is a class that registers its routes here; adding an area is
 * one line in {@link #areas}. Routes are the service paths relative to the base URL (".../api/").
 */
public class ApiServer {

    /** The areas of the API, each registering its own routes (new ones for every server). */
    private static Area[] areas() {
        return new Area[]{
                new UserApi(),
                new HomeApi(),
                new NoticeApi(),
                new GroupApi(),
                new FundApi(),
                new CustApi(),
                new CloudApi(),
        };
    }

    /** Port used by {@link #main} when the system property fund.server.port is not set. */
    public static final int DEFAULT_PORT = 7008;

    private static final String PREFIX = "/api/";

    /**
     * A handler answers raw bytes (an image, a file download) in place of JSON by returning a map
     * holding the bytes under this key (a byte[]) and their type under {@link #RAW_CONTENT_TYPE};
     * see {@link Answer#raw}. Such a map is sent as the body as it is, with HTTP 200.
     */
    public static final String RAW_BYTES = "raw.bytes";
    /** The Content-Type of a raw answer; application/octet-stream when absent. */
    public static final String RAW_CONTENT_TYPE = "raw.contentType";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An area of the API. */
    public interface Area {
        void register(ApiServer server);
    }

    /** Answers one route; the returned map is sent as the JSON object. */
    public interface Handler {
        Map<String, Object> handle(Request req) throws ApiError;
    }

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Store store = new Store();
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean logRequests;

    private ApiServer() {
        for (Area area : areas()) {
            area.register(this);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-api");
                t.setDaemon(true);
                return t;
            }
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server.new Dispatcher());
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/api/", the value for the app's base-URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this number (what the log shows), or null. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    /** The server's data: users, tokens, SMS codes and per-user tables. */
    public Store store() {
        return store;
    }

    /**
     * Registers a route; method is "GET" or "POST", path is relative to the base URL. A path
     * segment "{name}" matches any one segment, which the handler reads with
     * {@link Request#pathParam}. Returns the handler it replaces, or null.
     */
    public Handler route(String method, String path, Handler handler) {
        return routes.put(method + " " + path, handler);
    }

    /** The registered key ("METHOD path") matching the request, with "{name}" values into params. */
    private String match(String method, String rel, Map<String, String> params) {
        String exact = method + " " + rel;
        if (routes.containsKey(exact)) {
            return exact;
        }
        String[] segs = rel.split("/", -1);
        for (String key : routes.keySet()) {
            if (!key.startsWith(method + " ") || key.indexOf('{') < 0) {
                continue;
            }
            String[] tpl = key.substring(method.length() + 1).split("/", -1);
            if (tpl.length != segs.length) {
                continue;
            }
            Map<String, String> found = new HashMap<String, String>();
            boolean same = true;
            for (int i = 0; i < tpl.length && same; i++) {
                if (tpl[i].startsWith("{") && tpl[i].endsWith("}") && segs[i].length() > 0) {
                    found.put(tpl[i].substring(1, tpl[i].length() - 1), segs[i]);
                } else {
                    same = tpl[i].equals(segs[i]);
                }
            }
            if (same) {
                params.putAll(found);
                return key;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("fund.server.port", String.valueOf(DEFAULT_PORT)));
        ApiServer server = start(port);
        server.logRequests = true;
        System.out.println("Stand-in API server at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    private class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            Map<String, Object> answer;
            try {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod().toUpperCase();
                String rel = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
                Map<String, String> pathParams = new HashMap<String, String>();
                String key = rel == null ? null : match(method, rel, pathParams);
                if (key != null) {
                    answer = routes.get(key).handle(new Request(exchange, rel, pathParams, store));
                } else if (rel != null && (match("GET", rel, pathParams) != null || match("POST", rel, pathParams) != null)) {
                    status = 405;
                    answer = Answer.fail(405, "请求方式不支持");
                } else {
                    status = 404;
                    answer = Answer.fail(404, "接口不存在");
                }
            } catch (ApiError e) {
                answer = Answer.fail(e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = Answer.fail(500, "服务器内部错误");
            }
            byte[] bytes;
            String contentType;
            if (answer.get(RAW_BYTES) instanceof byte[]) {
                bytes = (byte[]) answer.get(RAW_BYTES);
                Object type = answer.get(RAW_CONTENT_TYPE);
                contentType = type == null ? "application/octet-stream" : type.toString();
            } else {
                bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                contentType = "application/json;charset=UTF-8";
            }
            if (logRequests) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                        + " -> " + status + (answer.containsKey(RAW_BYTES)
                        ? " " + contentType + ", " + bytes.length + " bytes" : " code=" + answer.get("code")));
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
