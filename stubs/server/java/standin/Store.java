// Stand-in for the app's API server: its data, kept in memory for as long as the server runs
// (users by sign-in number, tokens, SMS codes, each user's own tables).
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, tokens and SMS codes. A token names one user and lasts {@link #TOKEN_LIFETIME_MS}
 * (two hours, as the app counts it). Each user holds profile values and named tables of rows.
 */
public class Store {

    /** Two hours: the app stores token_expired_time as sign-in time plus two hours. */
    public static final long TOKEN_LIFETIME_MS = 2L * 60 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Token> tokens = new HashMap<String, Token>();
    /** Codes sent and not yet used, by number. */
    private final Map<String, String> pendingCodes = new HashMap<String, String>();
    /** The last code sent to each number, as the log shows it. */
    private final Map<String, String> lastCodes = new HashMap<String, String>();

    private static class Token {
        final User user;
        final long expires;

        Token(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    /** One signed-up user: profile values and named tables of the user's own rows. */
    public static class User {
        private final String mobile;
        private final Map<String, String> values = new HashMap<String, String>();
        private final Map<String, Table> tables = new HashMap<String, Table>();

        User(String mobile) {
            this.mobile = mobile;
        }

        /** The number the user signed in with. */
        public String mobile() {
            return mobile;
        }

        /** A stored profile value, or null when never set. */
        public synchronized String get(String key) {
            return values.get(key);
        }

        public synchronized void set(String key, String value) {
            values.put(key, value);
        }

        /** The user's table of this name, created empty on first use. */
        public synchronized Table table(String name) {
            Table t = tables.get(name);
            if (t == null) {
                t = new Table();
                tables.put(name, t);
            }
            return t;
        }
    }

    /**
     * Rows in insertion order, each a map with a string "id" given by the table (1, 2, 3, ...
     * as text), so the app can read ids as Strings.
     */
    public static class Table {
        private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        private long nextId = 1;

        /** Stores a copy of the row under a new id and returns the id. */
        public synchronized String add(Map<String, Object> row) {
            String id = String.valueOf(nextId++);
            Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
            copy.put("id", id);
            rows.add(copy);
            return id;
        }

        /** A copy of the row with this id, or null. */
        public synchronized Map<String, Object> get(String id) {
            Map<String, Object> row = find(id);
            return row == null ? null : new LinkedHashMap<String, Object>(row);
        }

        /** Puts the given values into the row with this id; false when there is none. */
        public synchronized boolean update(String id, Map<String, Object> values) {
            Map<String, Object> row = find(id);
            if (row == null) {
                return false;
            }
            row.putAll(values);
            row.put("id", id);
            return true;
        }

        public synchronized boolean remove(String id) {
            for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
                if (it.next().get("id").equals(id)) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }

        /** Copies of all rows, in insertion order. */
        public synchronized List<Map<String, Object>> rows() {
            List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : rows) {
                copy.add(new LinkedHashMap<String, Object>(row));
            }
            return copy;
        }

        private Map<String, Object> find(String id) {
            for (Map<String, Object> row : rows) {
                if (row.get("id").equals(id)) {
                    return row;
                }
            }
            return null;
        }
    }

    /** Makes a new four-digit code for the number (replacing any unused one) and returns it. */
    public synchronized String newCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        return code;
    }

    /** True when the code is the one sent to the number and not used yet; it is used up then. */
    public synchronized boolean useCode(String mobile, String code) {
        String sent = pendingCodes.get(mobile);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            return false;
        }
        pendingCodes.remove(mobile);
        return true;
    }

    /** The last code sent to the number, or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The user who signed up with this number, or null. */
    public synchronized User findUser(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    /** The user of this number, signed up now if new. */
    public synchronized User signUp(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            user = new User(mobile);
            users.put(mobile, user);
        }
        return user;
    }

    /** A new token for the user, valid for two hours. */
    public synchronized String issueToken(User user) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        String token = sb.toString();
        tokens.put(token, new Token(user, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return token;
    }

    /** The user the token names, or null when it is unknown or expired. */
    public synchronized User userForToken(String token) {
        Token t = tokens.get(token);
        if (t == null) {
            return null;
        }
        if (System.currentTimeMillis() >= t.expires) {
            tokens.remove(token);
            return null;
        }
        return t.user;
    }
}
