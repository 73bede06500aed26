/*
 * Each constructor copies the map, so a wrapper that adds keys to its own ApiParams leaves the
 * caller's untouched.
 */
package app.sdk.common.platform.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request to the support server.
 */
public class ApiParams {
    public final Map<String, String> params;

    public ApiParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    public ApiParams(ApiParams other) {
        this(other.params);
    }
}
