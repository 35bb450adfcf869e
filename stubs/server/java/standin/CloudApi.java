// Stand-in for the app's API server, the document cloud (垫板云, CloudService): the board tree of
// the seed cloud.json, the download count, and the files themselves (stubs/server/data/cloud/).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree is the same for everyone. Each file is served at "url", a full URL built from the
 * request's Host, so the app's @Url download reaches this server whatever port it has; a file's
 * "downloads" is its seed count plus the downloads counted here.
 */
public class CloudApi implements ApiServer.Area {

    /** Where the files are served, relative to the API base; the seed's "file" follows. */
    private static final String FILE_PATH = "fund/cloud/files/";

    /** Downloads counted by this server, by file id. */
    private final Map<String, Integer> counted = new HashMap<String, Integer>();

    @Override
    public void register(ApiServer server) {

        // Optional query "name": "rows" the boards {id, name, parentId, open, children, files},
        // files {id, name, url, downloads, date}; with "name", only the files whose name holds it.
        server.route("GET", "fund/cloud/getCloudList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                String base = "http://" + req.header("Host") + "/api/";
                return Answer.ok().with("rows", boards(Seed.list("cloud.json"), req.param("name"), base));
            }
        });

        // access-token: one more download of the file.
        server.route("POST", "fund/cloud/download/{filed}", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                req.user();
                String id = req.pathParam("filed");
                if (findFile(Seed.list("cloud.json"), id) == null) {
                    throw new ApiError(ApiError.REFUSED, "文件不存在");
                }
                synchronized (CloudApi.this) {
                    counted.put(id, downloads(id) + 1);
                }
                return Answer.ok();
            }
        });

        // Each seed file at its own path, so any other path answers 404.
        for (final String file : files(Seed.list("cloud.json"), new ArrayList<String>())) {
            server.route("GET", FILE_PATH + file, new ApiServer.Handler() {
                @Override
                public Map<String, Object> handle(Request req) throws ApiError {
                    return Answer.raw(read("/server/cloud/" + file), contentType(file));
                }
            });
        }
    }

    /** Downloads counted here for the file (0 when none). */
    private synchronized int downloads(String id) {
        Integer n = counted.get(id);
        return n == null ? 0 : n;
    }

    /** The boards as the app reads them, their files filtered by name (when given) and addressed. */
    private List<Map<String, Object>> boards(List<Map<String, Object>> seed, String name, String base) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> board : seed) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(board);
            row.put("children", boards(list(board.get("children")), name, base));
            List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> file : list(board.get("files"))) {
                String title = Request.text(file.get("name"));
                if (name != null && !title.contains(name)) {
                    continue;
                }
                String id = Request.text(file.get("id"));
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("id", id);
                f.put("name", title);
                f.put("url", base + FILE_PATH + file.get("file"));
                f.put("downloads", ((Number) file.get("downloads")).intValue() + downloads(id));
                f.put("date", Request.text(file.get("date")));
                files.add(f);
            }
            row.put("files", files);
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> findFile(List<Map<String, Object>> boards, String id) {
        for (Map<String, Object> board : boards) {
            Map<String, Object> found = Seed.find(list(board.get("files")), "id", id);
            if (found == null) {
                found = findFile(list(board.get("children")), id);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> files(List<Map<String, Object>> boards, List<String> into) {
        for (Map<String, Object> board : boards) {
            for (Map<String, Object> file : list(board.get("files"))) {
                into.add(Request.text(file.get("file")));
            }
            files(list(board.get("children")), into);
        }
        return into;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) value;
    }

    private static String contentType(String file) {
        String ext = file.substring(file.lastIndexOf('.') + 1);
        if (ext.equals("pdf")) {
            return "application/pdf";
        }
        return (ext.equals("txt") ? "text/plain" : "text/" + ext) + ";charset=UTF-8";
    }

    private static byte[] read(String resource) {
        InputStream in = CloudApi.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(resource + ": " + e.getMessage(), e);
        }
    }
}
