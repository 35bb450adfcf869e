// Stand-in for the app's API server, portfolio area (UserService fund/userPortfolio/*: the
// adviser's portfolio profile and named portfolios) and the avatar upload (MineService
// file/image/uploadHead), which serves each stored image at the URL it answers.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per signed-in user: one portfolio profile (name, address — the bank the app sends there —,
 * imageUrl, and an id that names it in shared links) kept in the user's values "portfolio.*",
 * and the user's portfolios in table "portfolio", rows {name, sort} in the order of "sort".
 * Uploaded images are kept for as long as the server runs, for everyone (the upload sends no
 * token), under "file/image/head/N.ext".
 */
public class GroupApi implements ApiServer.Area {

    /** The table of the user's portfolios. */
    public static final String PORTFOLIOS = "portfolio";
    /** The profile's values in Store.User; the profile exists once ID is set. */
    public static final String ID = "portfolio.id";
    public static final String NAME = "portfolio.name";
    public static final String ADDRESS = "portfolio.address";
    public static final String IMAGE_URL = "portfolio.imageUrl";

    /** Where the uploaded images are served, relative to the API base. */
    private static final String IMAGE_PATH = "file/image/head/";

    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private long nextImage = 1;
    private long nextProfile = 1;

    @Override
    public void register(ApiServer server) {

        // ?token=: "data" the profile {id, name, address, imageUrl} or {} before it exists;
        // "rows" the portfolios [{id, name}] in the user's order.
        server.route("GET", "fund/userPortfolio/getPortfolioList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                if (user.get(ID) != null) {
                    data.put("id", user.get(ID));
                    data.put("name", orEmpty(user.get(NAME)));
                    data.put("address", orEmpty(user.get(ADDRESS)));
                    data.put("imageUrl", orEmpty(user.get(IMAGE_URL)));
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : portfolios(user)) {
                    Map<String, Object> out = new LinkedHashMap<String, Object>();
                    out.put("id", row.get("id"));
                    out.put("name", row.get("name"));
                    rows.add(out);
                }
                return Answer.ok().with("data", data).with("rows", rows);
            }
        });

        // access-token + {name, address, imageUrl, portfolioname}: makes the profile and its
        // first portfolio; refused when the profile exists or a name is missing.
        server.route("POST", "fund/userPortfolio/addUserInfoAndPortfolio", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = req.user();
                String name = required(req, "name", "请输入昵称");
                String portfolio = required(req, "portfolioname", "请输入组合名称");
                synchronized (GroupApi.this) {
                    if (user.get(ID) != null) {
                        throw new ApiError(ApiError.REFUSED, "您已创建过组合信息");
                    }
                    user.set(ID, String.valueOf(nextProfile++));
                }
                user.set(NAME, name);
                user.set(ADDRESS, orEmpty(req.param("address")));
                user.set(IMAGE_URL, orEmpty(req.param("imageUrl")));
                return Answer.ok().with("id", addPortfolio(user, portfolio));
            }
        });

        // access-token + {portfolioname}: a new portfolio at the end of the list.
        server.route("POST", "fund/userPortfolio/addPortfolio", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = profileOwner(req);
                String portfolio = required(req, "portfolioname", "请输入组合名称");
                return Answer.ok().with("id", addPortfolio(user, portfolio));
            }
        });

        // access-token + {name, address, imageUrl}: changes the profile's values that are sent.
        server.route("POST", "fund/userPortfolio/editUserInfo", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = profileOwner(req);
                if (req.has("name")) {
                    user.set(NAME, required(req, "name", "请输入昵称"));
                }
                if (req.has("address")) {
                    user.set(ADDRESS, req.param("address"));
                }
                if (req.has("imageUrl")) {
                    user.set(IMAGE_URL, req.param("imageUrl"));
                }
                return Answer.ok().with("msg", "修改成功");
            }
        });

        // access-token + {list: [id, ...]}: keeps the listed portfolios in that order and drops
        // the others; refused, changing nothing, when an id is not one of the user's.
        server.route("POST", "fund/userPortfolio/editPortfolioList", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Store.User user = profileOwner(req);
                if (!(req.field("list") instanceof List)) {
                    throw new ApiError(ApiError.REFUSED, "请求数据格式错误");
                }
                Store.Table table = user.table(PORTFOLIOS);
                List<String> keep = new ArrayList<String>();
                for (Object id : (List<?>) req.field("list")) {
                    String text = Request.text(id);
                    if (table.get(text) == null) {
                        throw new ApiError(ApiError.REFUSED, "组合不存在");
                    }
                    if (!keep.contains(text)) {
                        keep.add(text);
                    }
                }
                for (Map<String, Object> row : table.rows()) {
                    String id = (String) row.get("id");
                    int at = keep.indexOf(id);
                    if (at < 0) {
                        table.remove(id);
                    } else {
                        table.update(id, Collections.<String, Object>singletonMap("sort", (long) at));
                    }
                }
                return Answer.ok().with("msg", "提交成功");
            }
        });

        // Multipart part "uploadfile" (no token): stores the image, answers data.url, the path
        // relative to the API base where it is served. Only PNG, JPEG, GIF and WebP are taken.
        server.route("POST", "file/image/uploadHead", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                Request.Part part = req.part("uploadfile");
                if (part == null || part.bytes.length == 0) {
                    throw new ApiError(ApiError.REFUSED, "请选择图片");
                }
                String ext = extension(part.bytes);
                if (ext == null) {
                    throw new ApiError(ApiError.REFUSED, "只能上传图片");
                }
                String file;
                synchronized (GroupApi.this) {
                    file = (nextImage++) + "." + ext;
                    images.put(file, part.bytes);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("url", IMAGE_PATH + file);
                return Answer.ok().with("data", data);
            }
        });

        // The stored image itself, as raw bytes.
        server.route("GET", IMAGE_PATH + "{file}", new ApiServer.Handler() {
            @Override
            public Map<String, Object> handle(Request req) throws ApiError {
                String file = req.pathParam("file");
                byte[] bytes;
                synchronized (GroupApi.this) {
                    bytes = images.get(file);
                }
                if (bytes == null) {
                    throw new ApiError(404, "图片不存在");
                }
                return Answer.raw(bytes, "image/" + (file.endsWith(".jpg") ? "jpeg" : file.substring(file.indexOf('.') + 1)));
            }
        });
    }

    /** The signed-in user, refused until the profile exists. */
    private static Store.User profileOwner(Request req) throws ApiError {
        Store.User user = req.user();
        if (user.get(ID) == null) {
            throw new ApiError(ApiError.REFUSED, "请先创建组合信息");
        }
        return user;
    }

    /** The user's portfolios in their order. */
    public static List<Map<String, Object>> portfolios(Store.User user) {
        List<Map<String, Object>> rows = user.table(PORTFOLIOS).rows();
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) a.get("sort"), (Long) b.get("sort"));
            }
        });
        return rows;
    }

    /** Adds a portfolio after the user's others and answers its id. */
    private static String addPortfolio(Store.User user, String name) {
        synchronized (user) {
            long sort = 0;
            for (Map<String, Object> row : user.table(PORTFOLIOS).rows()) {
                sort = Math.max(sort, (Long) row.get("sort") + 1);
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("name", name);
            row.put("sort", sort);
            return user.table(PORTFOLIOS).add(row);
        }
    }

    private static String required(Request req, String key, String msg) throws ApiError {
        String value = req.param(key);
        if (value == null || value.trim().length() == 0) {
            throw new ApiError(ApiError.REFUSED, msg);
        }
        return value.trim();
    }

    /** The file extension for the image's format, read from its first bytes; null if none. */
    private static String extension(byte[] b) {
        if (b.length >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "jpg";
        }
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "gif";
        }
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "webp";
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
