// Stand-in for the app's API server: the JSON objects it answers with.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON answer: "code" a JSON number (0 success), a failure with "msg". Build one with
 * {@code Answer.ok().with("rows", rows)}.
 */
public class Answer extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static Answer ok() {
        Answer a = new Answer();
        a.put("code", 0);
        return a;
    }

    public static Answer fail(int code, String msg) {
        Answer a = new Answer();
        a.put("code", code);
        a.put("msg", msg);
        return a;
    }

    public Answer with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Raw bytes sent as they are with this Content-Type in place of a JSON object (a stored image,
     * a file to download): the server sends maps holding {@link ApiServer#RAW_BYTES} so.
     */
    public static Answer raw(byte[] bytes, String contentType) {
        Answer a = new Answer();
        a.put(ApiServer.RAW_BYTES, bytes);
        a.put(ApiServer.RAW_CONTENT_TYPE, contentType);
        return a;
    }

    /** Page pageIndex (from 1) of pageSize rows; an empty list past the end. */
    public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        if (pageIndex < 1 || pageSize < 1) {
            return new ArrayList<T>();
        }
        long from = (long) (pageIndex - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<T>();
        }
        int to = (int) Math.min(rows.size(), from + pageSize);
        return new ArrayList<T>(rows.subList((int) from, to));
    }
}
