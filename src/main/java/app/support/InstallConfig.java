/*
 * Collects install options in a map through chained set calls, with a later set for the same key
 * replacing the earlier value; toMap hands out a new map, so later set calls leave a map already
 * handed out unchanged.
 */
package app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of an install, such as the support server's address ("domain") and whether to show
 * the agents' names and pictures.
 */
public class InstallConfig {
    public final Map<String, Object> options = new HashMap<>();

    public InstallConfig set(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return new HashMap<>(options);
    }
}
