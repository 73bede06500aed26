/*
 * Tree data fetched by ResponseParser.parseTree and cached by RouteCache.
 */
package app.sdk.feature.quarato.model;

import app.quarato.LeafIntentNode;
import app.quarato.RootIntentNode;

import java.util.List;
import java.util.Map;

/**
 * A smart-intent tree as fetched: its server id and version, its title and the root intents with
 * their leaves, and when it was fetched. localId is set when it is cached.
 */
public class CachedTree {
    /**
     * Null until RouteCache.insertTree assigns it; RecallOptionsWindow unboxes it to look up the
     * model.
     */
    public Long localId;
    public final String serverId;
    public final long version;
    public final String title;
    public final String hint;
    public final boolean searchEnabled;
    public final List<RootIntentNode> roots;
    /**
     * Keyed by root id; every root from parseTree has an entry, which may be an empty list.
     */
    public final Map<Long, List<LeafIntentNode>> leaves;
    /**
     * Zero until RouteCache.updateTreeFetchTime sets it.
     */
    public long lastFetchTime;

    public CachedTree(String serverId, long version, String title, String hint, boolean searchEnabled, List<RootIntentNode> roots, Map<Long, List<LeafIntentNode>> leaves) {
        this.serverId = serverId;
        this.version = version;
        this.title = title;
        this.hint = hint;
        this.searchEnabled = searchEnabled;
        this.roots = roots;
        this.leaves = leaves;
    }
}
