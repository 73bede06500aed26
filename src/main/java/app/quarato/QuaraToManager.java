/*
 * Coordinates each account user's cached intent tree and model. It decides whether a conversation
 * qualifies, serves cached trees and routes, and submits TreeFetchTask and ModelFetchTask to the
 * host Domain, tracking in-flight fetches by the user's local id. The tasks call back through the
 * static forwarding methods to store results, evict entries and notify the single listener. Tree
 * and model eviction use the config's cache expiry, while model refetching uses the model refresh
 * interval. Route keys join a user's local id and a fixed suffix, and they name entries in the
 * platform's network request store.
 */
package app.quarato;

import app.sdk.account.model.AccountUser;
import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiParams;
import app.support.sync.core.Domain;
import app.sdk.common.task.network.ParamsBuilder;
import app.sdk.common.time.DateFormatter;
import app.support.sync.core.SdkConfig;
import app.messaging.model.ConversationStore;
import app.messaging.model.conversation.Conversation;
import app.sdk.feature.quarato.dao.RouteCache;
import app.sdk.feature.quarato.model.CachedModel;
import app.sdk.feature.quarato.model.CachedRoute;
import app.sdk.feature.quarato.model.CachedTree;
import app.support.util.SupportLog;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class QuaraToManager {
    /**
     * These suffixes are appended by makeRouteKey. They are public non-final statics, so changing
     * one affects every manager.
     */
    public static String modelRouteKey = "smart_intent_model_route";
    public static String treeRouteKey = "smart_intent_tree_route";
    public QuaraToListener listener;
    public Domain host;
    /**
     * Local ids of users whose model fetch has been submitted and has not finished. ModelFetchTask
     * removes its id in a finally block.
     */
    public Set<Long> pendingModelIds = Collections.synchronizedSet(new HashSet());
    /**
     * Local ids of users with a tree fetch in flight. TreeFetchTask removes its id in a finally
     * block.
     */
    public Set<Long> pendingTreeIds = Collections.synchronizedSet(new HashSet());
    public Platform platform;
    public RecallOptionsWindow recallOptions;
    public RouteCache cache;

    /**
     * The executor becomes host, which both runs submitted tasks and supplies config. The cache
     * and recallOptions share the platform's RouteCache.
     */
    public QuaraToManager(Platform platform, Domain executor) {
        this.host = executor;
        this.platform = platform;
        this.cache = platform.getRouteCache();
        this.recallOptions = new RecallOptionsWindow(this.cache);
    }

    // Accessors used by the fetch tasks.

    public static ApiParams treeParamsFor(QuaraToManager manager, AccountUser issue, CachedTree cachedTree) {
        return manager.buildTreeParams(issue, cachedTree);
    }

    public static String getTreeRouteKey() {
        return treeRouteKey;
    }

    public static String makeRouteKeyFor(QuaraToManager manager, AccountUser issue, String routerKey) {
        return manager.makeRouteKey(issue, routerKey);
    }

    public static Set<Long> getPendingTreeIds(QuaraToManager manager) {
        return manager.pendingTreeIds;
    }

    public static void touchCacheEntryFor(QuaraToManager manager, long key) {
        manager.touchCacheEntry(key);
    }

    public static void clearStoredRouteFor(QuaraToManager manager, String routeKey) {
        manager.clearStoredRoute(routeKey);
    }

    public static boolean evictCachedTreeFor(QuaraToManager manager, AccountUser issue) {
        return manager.evictCachedTree(issue);
    }

    public static String getModelRouteKey() {
        return modelRouteKey;
    }

    /**
     * ModelFetchTask calls this after storing a model or on a not-modified reply; it has no
     * effect.
     */
    public static void doNothingFor(QuaraToManager manager) {
        manager.doNothing();
    }

    public static void notifyUnavailableFor(QuaraToManager manager, AccountUser issue) {
        manager.notifyUnavailable(issue);
    }

    public static void handleRouteResolvedFor(QuaraToManager manager, AccountUser issue, CachedTree cachedTree) {
        manager.handleRouteResolved(issue, cachedTree);
    }

    public static ApiParams buildPlatformParamsFor(QuaraToManager manager, AccountUser issue) {
        return manager.buildPlatformParams(issue);
    }

    public static Set<Long> getPendingModelIds(QuaraToManager manager) {
        return manager.pendingModelIds;
    }

    public static boolean evictCachedModelFor(QuaraToManager manager, AccountUser issue, CachedTree cachedTree) {
        return manager.evictCachedModel(issue, cachedTree);
    }

    public static Domain getHost(QuaraToManager manager) {
        return manager.host;
    }

    public static void resolveOrEvictFor(QuaraToManager manager, AccountUser issue) {
        manager.resolveOrEvict(issue);
    }

    public static Platform getPlatform(QuaraToManager manager) {
        return manager.platform;
    }

    public static void resolveRouteFor(QuaraToManager manager, AccountUser issue) {
        manager.resolveRoute(issue);
    }

    public static RouteCache getRouteCache(QuaraToManager manager) {
        return manager.cache;
    }

    public static void touchRouteEntryFor(QuaraToManager manager, AccountUser issue) {
        manager.touchRouteEntry(issue);
    }

    public void setListener(QuaraToListener listner) {
        this.listener = listner;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Returns false when the feature is off, when prefill text is set, or when auto-send is on and
     * its message is non-empty.
     */
    public boolean isQuaraToEligible(Conversation conversation) {
        SdkConfig config = this.host.config();
        if (!config.isQuaraToEnabled()) {
            return false;
        }
        if (StringUtils.isNotEmpty(config.getString("conversationPrefillText"))) {
            return false;
        }
        if (config.isAutoSendInPreIssueEnabled() && StringUtils.isNotEmpty(config.getString("initialUserMessageToAutoSendInPreissue"))) {
            return false;
        }
        // Otherwise the conversation qualifies only if it has no active issue and is not in the
        // pre-issue state.
        ConversationStore conversationStore = this.host.accountHolder().getState().getConversationStore();
        return !conversationStore.hasActiveIssue(conversation) && !conversationStore.isPreIssue(conversation);
    }

    /**
     * Delegates to the RecallOptionsWindow built over the same route cache.
     */
    public CachedRoute getRoute(CachedTree cachedTree, String text) {
        return this.recallOptions.getRoute(cachedTree, text);
    }

    public CachedTree getCachedTree(AccountUser issue) {
        return this.cache.getTree(issue);
    }

    public void fetchTreeAsync(AccountUser issue) {
        if (!isTreeFetchPending(issue)) {
            // The id is added before submitting, so repeated calls are skipped while the task is
            // queued or running.
            this.pendingTreeIds.add(issue.getLocalId());
            this.host.submit(new TreeFetchTask(this, issue));
        }
    }

    public boolean isTreeFetchPending(AccountUser issue) {
        return this.pendingTreeIds.contains(issue.getLocalId());
    }

    /**
     * Evicts the model once its age reaches the cache expiry. For example, with expiry 1000,
     * lastFetchTime 5000 and now 6000, the age is 1000 and the model is evicted. Returns the
     * delete result, or false if no model exists.
     */
    public boolean refreshIfStale(AccountUser issue, CachedTree cachedTree) {
        CachedModel cachedModel = this.cache.getModel(cachedTree.localId.longValue());
        if (cachedModel != null && DateFormatter.getCurrentTime(this.platform) - cachedModel.lastFetchTime >= this.host.config().getCacheExpiry()) {
            return evictCachedModel(issue, cachedTree);
        }
        return false;
    }

    public void fetchModelIfStale(AccountUser issue, CachedTree cachedTree) {
        // A missing model counts as not fresh, so a fetch also starts when nothing is cached.
        if (!isCacheFresh(cachedTree.localId.longValue())) {
            fetchModelAsync(issue, cachedTree);
        }
    }

    public void fetchModelAsync(AccountUser issue, CachedTree cachedTree) {
        if (!isModelFetchPending(issue)) {
            this.pendingModelIds.add(issue.getLocalId());
            this.host.submit(new ModelFetchTask(this, cachedTree, issue));
        }
    }

    public boolean isModelFetchPending(AccountUser issue) {
        return this.pendingModelIds.contains(issue.getLocalId());
    }

    public void invalidateRoute(AccountUser issue) {
        evictCachedTree(issue);
    }

    /**
     * A tree whose age has reached the cache expiry is evicted and reported unavailable. Otherwise
     * the cached tree is read, and a null tree is also reported unavailable.
     */
    public final void resolveRoute(AccountUser issue) {
        CachedTree cachedTree = null;
        if (!evictIfStale(issue)) {
            cachedTree = this.cache.getTree(issue);
        }
        if (cachedTree != null) {
            onTreeAvailable(issue, cachedTree);
        } else {
            notifyUnavailable(issue);
        }
    }

    public final void onTreeAvailable(AccountUser issue, CachedTree cachedTree) {
        SupportLog.debug("Helpshift_SmartIntDM", "Smart intent tree available");
        // The listener is read once, so the null check and the call see the same value even if
        // clearListener runs in between.
        QuaraToListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onRouteAvailable(issue, cachedTree);
        }
        // Runs even when no listener is set, so the model can still be refreshed.
        fetchModelIfStale(issue, cachedTree);
    }

    public final void notifyUnavailable(AccountUser issue) {
        SupportLog.debug("Helpshift_SmartIntDM", "Smart intent tree unavailable");
        QuaraToListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onRouteUnavailable(issue);
        }
    }

    /**
     * Unlike resolveRoute, this method does no expiry check; it is used right after a tree was
     * stored or confirmed unchanged.
     */
    public final void resolveOrEvict(AccountUser issue) {
        CachedTree cachedTree = this.cache.getTree(issue);
        if (cachedTree != null) {
            onTreeAvailable(issue, cachedTree);
        } else {
            // With no tree cached, both route entries are cleared before reporting unavailable.
            evictCachedTree(issue);
            notifyUnavailable(issue);
        }
    }

    public final void handleRouteResolved(AccountUser issue, CachedTree cachedTree) {
        // The eviction result is discarded.
        refreshIfStale(issue, cachedTree);
    }

    public final ApiParams buildPlatformParams(AccountUser issue) {
        Map<String, String> params = ParamsBuilder.buildUserParams(issue);
        // The user params are extended with this platform's id.
        params.put("platform_id", this.platform.getPlatformId());
        return new ApiParams(params);
    }

    public final String makeRouteKey(AccountUser issue, String routerKey) {
        // For example, local id 42 with the model suffix gives "42_smart_intent_model_route".
        return issue.getLocalId() + "_" + routerKey;
    }

    public final ApiParams buildTreeParams(AccountUser issue, CachedTree cachedTree) {
        Map<String, String> params = ParamsBuilder.buildUserParams(issue);
        // The cached tree's version is sent as a string.
        params.put("tree_version", String.valueOf(cachedTree.version));
        return new ApiParams(params);
    }

    public boolean isCacheFresh(long key) {
        CachedModel cachedModel = this.cache.getModel(key);
        // The age must be strictly below the refresh interval. For example, with an interval of
        // 600, an age of 600 is not fresh.
        if (cachedModel != null && DateFormatter.getCurrentTime(this.platform) - cachedModel.lastFetchTime < this.host.config().getModelRefreshInterval()) {
            return true;
        }
        return false;
    }

    public final boolean evictCachedModel(AccountUser issue, CachedTree cachedTree) {
        // Null input evicts nothing and returns false.
        if (issue == null || cachedTree == null) {
            return false;
        }
        // The model's route entry is cleared first, then the model row keyed by the tree's local
        // id is deleted.
        clearStoredRoute(makeRouteKey(issue, modelRouteKey));
        return this.cache.deleteModel(cachedTree.localId.longValue());
    }

    public final boolean evictCachedTree(AccountUser issue) {
        if (issue == null) {
            return false;
        }
        // Both the tree and model route entries are cleared, but only the tree row is deleted
        // here.
        clearStoredRoute(makeRouteKey(issue, treeRouteKey));
        clearStoredRoute(makeRouteKey(issue, modelRouteKey));
        return this.cache.deleteTree(issue);
    }

    public final void doNothing() {}

    public final void touchCacheEntry(long key) {
        long now = DateFormatter.getCurrentTime(this.platform);
        // Resets the model's fetch time, which both isCacheFresh and refreshIfStale measure from.
        this.cache.updateModelFetchTime(key, now);
    }

    public final void clearStoredRoute(String routeKey) {
        // Removes the stored entry under the same key the fetch tasks hand to ApiCall.
        this.platform.getNetworkRequestStore().remove(routeKey);
    }

    public final void touchRouteEntry(AccountUser issue) {
        long now = DateFormatter.getCurrentTime(this.platform);
        // Resets the tree's fetch time, which evictIfStale and isTreeFresh compare against.
        this.cache.updateTreeFetchTime(issue, now);
    }

    /**
     * Returns true only when a tree exists, its age has reached the cache expiry, and deleteTree
     * reports success.
     */
    public boolean evictIfStale(AccountUser issue) {
        CachedTree cachedTree = this.cache.getTree(issue);
        if (cachedTree == null) {
            return false;
        }
        if (DateFormatter.getCurrentTime(this.platform) - cachedTree.lastFetchTime >= this.host.config().getCacheExpiry()) {
            return evictCachedTree(issue);
        }
        return false;
    }

    public boolean isTreeFresh(AccountUser issue) {
        CachedTree cachedTree = this.cache.getTree(issue);
        // Fresh means the age is strictly below the tree refresh interval; a missing tree is not
        // fresh.
        if (cachedTree != null && DateFormatter.getCurrentTime(this.platform) - cachedTree.lastFetchTime < this.host.config().getTreeRefreshInterval()) {
            return true;
        }
        return false;
    }
}
