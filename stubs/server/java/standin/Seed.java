// Stand-in for the app's API server: reads its seed data files (stubs/server/data, on the class
// path under /server/).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed files are JSON (read leniently, so a leading comment says what each holds). Every call
 * parses the file afresh, so callers may change what they get.
 */
public class Seed {

    private static final Gson GSON = new Gson();

    /** A seed file holding a JSON array of objects, e.g. list("banks.json"). */
    public static List<Map<String, Object>> list(String name) {
        List<Map<String, Object>> rows = read(name, new TypeToken<List<Map<String, Object>>>() {
        });
        return rows == null ? new ArrayList<Map<String, Object>>() : rows;
    }

    /** A seed file holding one JSON object. */
    public static Map<String, Object> object(String name) {
        Map<String, Object> map = read(name, new TypeToken<Map<String, Object>>() {
        });
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    /** The seed row whose key holds the value (compared as text), or null. */
    public static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> row : rows) {
            if (value.equals(Request.text(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    private static <T> T read(String name, TypeToken<T> type) {
        InputStream in = Seed.class.getResourceAsStream("/server/" + name);
        if (in == null) {
            throw new IllegalStateException("seed file /server/" + name + " is not on the class path");
        }
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return GSON.fromJson(reader, type.getType());
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed file /server/" + name + ": " + e.getMessage(), e);
        }
    }
}
