/*
 * Holds a request's parameters in a map of its own.
 */
package app.support.sync.platform.request;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request of the support core.
 */
public class RequestParams {
    public final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        // Copies the given map, so later changes to it don't reach this request; a null map throws
        // NullPointerException.
        this.params = new HashMap<>(params);
    }
}
