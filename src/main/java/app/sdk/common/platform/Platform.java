/*
 * Holds what the support requests of one install share. That covers the address and credentials
 * every request adds, the entity-tag store that lets a repeated fetch be answered with 304, and
 * the server clock offset that DateFormatter reads. It also holds single shared instances of the
 * JSON helpers, the pending-id set and the smart-intent cache. ResponseParser turns the server's
 * tree and model JSON into the CachedTree and CachedModel objects that RouteCache stores and
 * RecallOptionsWindow searches. The getters always hand out the same instances, so state written
 * through one caller is seen by all.
 */
package app.sdk.common.platform;

import android.content.Context;

import app.quarato.LeafIntentNode;
import app.quarato.RootIntentNode;
import app.sdk.feature.quarato.dao.RouteCache;
import app.sdk.feature.quarato.model.CachedModel;
import app.sdk.feature.quarato.model.CachedTree;
import app.submit.sender.PairSender;
import app.sync.platform.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the support code needs of the device and the install: the support server's address
 * ("host:port", the domain) and the app's credentials, the JSON writer and reader, and the caches
 * kept on this device.
 */
public class Platform {
    public final Context context;
    public final String domain;
    public final String apiKey;
    public final String appId;
    public final String platformId;
    /** How far the support server's clock is ahead of this one, in milliseconds. */
    public volatile long serverTimeDelta;
    public final IdempotentCache idempotentCache = new IdempotentCache();
    public final JsonSerializer serializer = new JsonSerializer();
    public final PairSender pairSender = new PairSender();
    public final RouteCache routeCache = new RouteCache();
    public final ResponseParser responseParser = new ResponseParser();
    /** The entity tag of the last answer, by route key. */
    public final Map<String, String> networkRequestStore = Collections.synchronizedMap(new HashMap<String, String>());

    public Platform(Context context, String domain, String apiKey, String appId, String platformId) {
        this.context = context;
        this.domain = domain;
        this.apiKey = apiKey;
        this.appId = appId;
        this.platformId = platformId;
    }

    /** The address of a path on the support server. */
    public String url(String path) {
        // The path is appended with no slash added between it and the domain, so it must begin
        // with its own.
        return "http://" + domain + path;
    }

    /** The parameters that tell the server which app asks. */
    public Map<String, String> credentials() {
        // A new map on every call, so PlatformRequest can merge it without changing anything
        // shared.
        Map<String, String> params = new HashMap<>();
        params.put("api_key", apiKey);
        params.put("app_id", appId);
        params.put("platform_id", platformId);
        return params;
    }

    public IdempotentCache getIdempotentCache() {
        return idempotentCache;
    }

    public JsonSerializer getSerializer() {
        return serializer;
    }

    /**
     * Returns the one shared PairSender, not a new one on each call.
     */
    public PairSender createBuilder() {
        return pairSender;
    }

    public RouteCache getRouteCache() {
        return routeCache;
    }

    public ResponseParser getResponseParser() {
        return responseParser;
    }

    public Map<String, String> getNetworkRequestStore() {
        return networkRequestStore;
    }

    public String getPlatformId() {
        return platformId;
    }

    /**
     * The ids of requests sent with an idempotency key whose answer never came; the server is
     * asked to forget them.
     */
    public static class IdempotentCache {
        public final Set<String> pending = new HashSet<>();

        public synchronized void add(String requestId) {
            pending.add(requestId);
        }

        public synchronized void remove(String requestId) {
            pending.remove(requestId);
        }

        /**
         * The copy is taken under the lock, so callers can iterate over it while add and remove go
         * on.
         */
        public synchronized Set<String> getPendingIds() {
            return new HashSet<>(pending);
        }

        public synchronized void clear() {
            pending.clear();
        }
    }

    /** Reads the smart-intent answers of the support server. */
    public static class ResponseParser {

        /**
         * {"id", "version", "title", "hint", "search": true, "intents": [{"id", "label",
         * "intents": [{"id", "label"}]}]}
         */
        public CachedTree parseTree(String body) throws JSONException {
            // id, version, intents and each node's id and label are required and throw
            // JSONException when missing; title and hint may be absent, and search defaults to
            // true.
            JSONObject json = new JSONObject(body);
            List<RootIntentNode> roots = new ArrayList<>();
            Map<Long, List<LeafIntentNode>> leaves = new HashMap<>();
            JSONArray intents = json.getJSONArray("intents");
            for (int i = 0; i < intents.length(); i++) {
                JSONObject root = intents.getJSONObject(i);
                RootIntentNode node = new RootIntentNode(root.getLong("id"), root.getString("label"));
                roots.add(node);
                List<LeafIntentNode> children = new ArrayList<>();
                // A root without its own intents array gets an empty leaf list rather than no
                // entry.
                JSONArray leafArray = root.optJSONArray("intents");
                for (int j = 0; leafArray != null && j < leafArray.length(); j++) {
                    JSONObject leaf = leafArray.getJSONObject(j);
                    children.add(new LeafIntentNode(leaf.getLong("id"), leaf.getString("label")));
                }
                // Leaves are keyed by root id; a repeated root id keeps both roots in the list but
                // only the last one's leaves.
                leaves.put(node.id, children);
            }
            return new CachedTree(json.getString("id"), json.getLong("version"), json.optString("title"),
                    json.optString("hint"), json.optBoolean("search", true), roots, leaves);
        }

        /** {"words": {"refund": {"11": 0.9}}}: for each word, its weight for each leaf id. */
        public CachedModel parseModel(String body) throws JSONException {
            // Words are stored as sent, with no lowercasing, while RecallOptionsWindow lowercases
            // the typed text before looking it up.
            JSONObject words = new JSONObject(body).getJSONObject("words");
            Map<String, Map<Long, Double>> weights = new HashMap<>();
            Iterator<String> keys = words.keys();
            while (keys.hasNext()) {
                String word = keys.next();
                JSONObject byLeaf = words.getJSONObject(word);
                Map<Long, Double> leafWeights = new HashMap<>();
                Iterator<String> ids = byLeaf.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    // Leaf ids are JSON keys, so they arrive as strings; a key that is not a
                    // number throws NumberFormatException, not JSONException.
                    leafWeights.put(Long.parseLong(id), byLeaf.getDouble(id));
                }
                weights.put(word, leafWeights);
            }
            return new CachedModel(weights);
        }
    }
}
