// Stands in for the backend's data: in-memory tables of rows (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Tables of rows (maps), looked up by the text of a value, so 7 and "7" match. Every method locks
 * the store; code that walks a table() list itself synchronizes on the store.
 */
public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();
    /** The app's settings as the config call hands them out (version, share texts, ...). */
    public final Map<String, Object> config = Collections.synchronizedMap(new LinkedHashMap<>());

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the table's next "id" (from 1) when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        int id = nextIds.merge(table, 1, Integer::sum);
        row.putIfAbsent("id", id);
        table(table).add(row);
        return row;
    }

    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) return row;
        }
        return null;
    }

    public synchronized List<Map<String, Object>> findAll(String table, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) found.add(row);
        }
        return found;
    }

    public synchronized boolean delete(String table, String key, Object value) {
        return table(table).removeIf(row -> same(row.get(key), value));
    }

    /** Opens a session for a row of the table (an app or voice user) and returns its new token. */
    public synchronized String login(String table, Object id) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[]{table, text(id)});
        return token;
    }

    public synchronized void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    /** The row of the table whose session the token opened, or null. */
    public synchronized Map<String, Object> session(String table, String token) {
        String[] s = token == null ? null : sessions.get(token);
        return s == null || !s[0].equals(table) ? null : find(table, "id", s[1]);
    }

    /** The app user ("users" table) of a live session's token, or null. */
    public Map<String, Object> user(String token) {
        return session("users", token);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(text(a), text(b));
    }

    private static String text(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }
}
