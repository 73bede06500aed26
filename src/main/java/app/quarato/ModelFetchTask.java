/*
 * Fetches the intent model for one cached tree and stores it in the route cache under the tree's
 * local id. QuaraToManager.fetchModelAsync submits this task after adding the user's local id to
 * the pending model set, and the finally block removes that id again. A not-modified reply only
 * refreshes the stored model's fetch time. Not-found or outdated replies evict the cached model.
 * Any other failure falls back to handleRouteResolved, which evicts the model only if it is older
 * than the cache expiry. The stored network route is cleared only after a response has arrived.
 */
package app.quarato;

import app.sdk.account.model.AccountUser;
import app.sdk.common.exception.ApiException;
import app.sdk.common.exception.HttpException;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;
import app.sync.task.SyncTask;
import app.sdk.common.task.network.ApiCall;
import app.sdk.common.task.network.ApiCallFetcher;
import app.sdk.common.task.network.ApiFetcher;
import app.sdk.common.task.network.ApiRequest;
import app.sdk.common.task.network.ErrorCode;
import app.sdk.common.task.network.PlatformRequest;
import app.sdk.common.time.DateFormatter;
import app.sdk.feature.quarato.model.CachedModel;
import app.sdk.feature.quarato.model.CachedTree;
import app.support.util.SupportLog;

public class ModelFetchTask extends SyncTask {
    public final AccountUser intent;
    public final QuaraToManager manager;
    public final CachedTree tree;

    public ModelFetchTask(QuaraToManager manager, CachedTree cachedTree, AccountUser issue) {
        this.manager = manager;
        this.tree = cachedTree;
        this.intent = issue;
    }

    @Override
    public void execute() {
        // These locals are assigned only in the two generic-error branches, each time from this
        // task's own fields, just before the shared handleRouteResolved call.
        QuaraToManager manager;
        CachedTree cachedTree;
        AccountUser issue;
        // The tree's server id becomes part of the path; for example, serverId 7 gives
        // "/intent-trees/7/models/".
        String path = "/intent-trees/" + this.tree.serverId + "/models/";
        // The key is the user's local id joined to the model suffix. The same key is passed to
        // ApiCall and later used to clear the stored route.
        String routeKey = QuaraToManager.makeRouteKeyFor(this.manager, this.intent, QuaraToManager.getModelRouteKey());
        ApiFetcher fetcher = new ApiCallFetcher(new ApiCall(new PlatformRequest(new ApiRequest(path, QuaraToManager.getHost(this.manager), QuaraToManager.getPlatform(this.manager)), QuaraToManager.getPlatform(this.manager)), QuaraToManager.getPlatform(this.manager), routeKey));
        try {
            // Set once a response has arrived; the stored route is cleared only then.
            boolean requestDispatched = false;
            try {
                // The params are the user params plus tree_version, taken from the cached tree's
                // version.
                ApiResponse response = fetcher.fetch(new ApiParams(QuaraToManager.treeParamsFor(this.manager, this.intent, this.tree)));
                requestDispatched = true;
                CachedModel cachedModel = QuaraToManager.getPlatform(this.manager).getResponseParser().parseModel(response.body);
                cachedModel.lastFetchTime = DateFormatter.getCurrentTime(QuaraToManager.getPlatform(this.manager));
                // The previous model for this tree is deleted first, so the insert below replaces
                // it rather than adding alongside it.
                QuaraToManager.getRouteCache(this.manager).deleteModel(this.tree.localId.longValue());
                // After a successful insert the task returns without clearing the route or
                // notifying anyone.
                if (QuaraToManager.getRouteCache(this.manager).insertModel(this.tree.localId.longValue(), cachedModel)) {
                    QuaraToManager.doNothingFor(this.manager);
                    return;
                }
                // This point is reached only when the insert returned false. The route is cleared,
                // and the existing model is evicted if it is older than the cache expiry.
                QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                QuaraToManager.handleRouteResolvedFor(this.manager, this.intent, this.tree);
            } catch (ApiException e) {
                // Stays false when fetch itself threw, so the route is then left in place.
                if (requestDispatched) {
                    QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                }
                if (e.reason instanceof HttpException) {
                    HttpException httpException = (HttpException) e.reason;
                    // On not-modified, the model's fetch time is reset to now, so isCacheFresh
                    // measures the refresh interval from this moment.
                    if (httpException.statusCode == ErrorCode.NOT_MODIFIED.intValue()) {
                        QuaraToManager.touchCacheEntryFor(this.manager, this.tree.localId.longValue());
                        QuaraToManager.doNothingFor(this.manager);
                        return;
                    } else if (httpException.statusCode == ErrorCode.CONTENT_NOT_FOUND.intValue() || httpException.statusCode == ErrorCode.CONTENT_OUTDATED.intValue()) {
                        SupportLog.error("Helpshift_SmartIntDM", "Error smart intent model not exist or cached tree is not latest: ", e);
                        QuaraToManager.evictCachedModelFor(this.manager, this.intent, this.tree);
                        return;
                    } else {
                        SupportLog.error("Helpshift_SmartIntDM", "Error while fetching smart intent model : ", e);
                        manager = this.manager;
                        cachedTree = this.tree;
                        issue = this.intent;
                    }
                } else {
                    SupportLog.error("Helpshift_SmartIntDM", "Error while fetching smart intent model : ", e);
                    manager = this.manager;
                    cachedTree = this.tree;
                    issue = this.intent;
                }
                // Both HTTP errors other than the cases above and non-HTTP API errors end here.
                QuaraToManager.handleRouteResolvedFor(manager, issue, cachedTree);
            } catch (Exception e2) {
                if (requestDispatched) {
                    QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                }
                SupportLog.error("Helpshift_SmartIntDM", "Generic error while fetching smart intent model : ", e2);
                QuaraToManager.handleRouteResolvedFor(this.manager, this.intent, this.tree);
            }
        } finally {
            // Runs on every exit, including the early returns. The pending set is keyed by the
            // user's local id, not the tree's, so fetchModelAsync can submit again.
            QuaraToManager.getPendingModelIds(this.manager).remove(this.intent.getLocalId());
        }
    }
}
