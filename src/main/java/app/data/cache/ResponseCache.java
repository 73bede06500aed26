/*
 * Maps a route to its latest body: put replaces any earlier body, and get returns null for a route
 * never stored.
 */
package app.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The last answer of each poll route, kept as it came.
 */
public class ResponseCache {
    public final Map<String, String> bodies = new HashMap<>();

    public synchronized void put(String route, String body) {
        bodies.put(route, body);
    }

    public synchronized String get(String route) {
        return bodies.get(route);
    }
}
