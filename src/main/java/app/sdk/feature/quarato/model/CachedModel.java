/*
 * Word-to-leaf weights as parsed by ResponseParser.parseModel, plus a fetch time.
 */
package app.sdk.feature.quarato.model;

import java.util.Map;

/**
 * The search model of a tree: for each word, how strongly it points at each leaf intent (by id),
 * and when it was fetched.
 */
public class CachedModel {
    public final Map<String, Map<Long, Double>> weights;
    /**
     * Zero until RouteCache.updateModelFetchTime sets it.
     */
    public long lastFetchTime;

    public CachedModel(Map<String, Map<Long, Double>> weights) {
        this.weights = weights;
    }
}
