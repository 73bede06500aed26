/*
 * Fetches one user's intent tree and stores it in the route cache. QuaraToManager.fetchTreeAsync
 * submits this task after marking the user pending, and the finally block clears that mark. A
 * stored or unchanged tree goes to resolveOrEvict, which notifies the listener and may start a
 * model fetch. A not-found reply evicts the tree and reports it unavailable. Other failures fall
 * back to resolveRoute and its expiry check. The stored network route is cleared only when the
 * failure or failed insert comes after a response has arrived.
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
import app.sdk.feature.quarato.model.CachedTree;
import app.support.util.SupportLog;

public class TreeFetchTask extends SyncTask {
    public final AccountUser intent;
    public final QuaraToManager manager;

    public TreeFetchTask(QuaraToManager manager, AccountUser issue) {
        this.manager = manager;
        this.intent = issue;
    }

    @Override
    public void execute() {
        // The key is the user's local id joined to the tree suffix. It is handed to ApiCall and
        // later used to clear the stored route.
        String routeKey = QuaraToManager.makeRouteKeyFor(this.manager, this.intent, QuaraToManager.getTreeRouteKey());
        // The path is fixed; the user is identified only through the params built below.
        ApiFetcher fetcher = new ApiCallFetcher(new ApiCall(new PlatformRequest(new ApiRequest("/intent-trees/", QuaraToManager.getHost(this.manager), QuaraToManager.getPlatform(this.manager)), QuaraToManager.getPlatform(this.manager)), QuaraToManager.getPlatform(this.manager), routeKey));
        // Set once a response has arrived; the stored route is cleared only then.
        boolean requestDispatched = false;
        try {
            try {
                // The params are the user params plus platform_id, wrapped in a further ApiParams.
                ApiParams params = new ApiParams(QuaraToManager.buildPlatformParamsFor(this.manager, this.intent));
                ApiResponse response = fetcher.fetch(params);
                requestDispatched = true;
                CachedTree cachedTree = QuaraToManager.getPlatform(this.manager).getResponseParser().parseTree(response.body);
                cachedTree.lastFetchTime = DateFormatter.getCurrentTime(QuaraToManager.getPlatform(this.manager));
                // The old tree is deleted first, so the insert replaces it.
                QuaraToManager.getRouteCache(this.manager).deleteTree(this.intent);
                if (QuaraToManager.getRouteCache(this.manager).insertTree(this.intent, cachedTree)) {
                    // After a successful insert the route is not cleared.
                    QuaraToManager.resolveOrEvictFor(this.manager, this.intent);
                    return;
                }
                // This point is reached only when the insert returned false. Routing falls back to
                // whatever tree remains cached, subject to the expiry check.
                QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                QuaraToManager.resolveRouteFor(this.manager, this.intent);
            } catch (ApiException e) {
                // Stays false when fetch itself threw, leaving the route in place.
                if (requestDispatched) {
                    QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                }
                if (e.reason instanceof HttpException) {
                    HttpException httpException = (HttpException) e.reason;
                    if (httpException.statusCode == ErrorCode.NOT_MODIFIED.intValue()) {
                        // On not-modified, the tree's fetch time is reset to now before the cached
                        // tree is reported.
                        QuaraToManager.touchRouteEntryFor(this.manager, this.intent);
                        QuaraToManager.resolveOrEvictFor(this.manager, this.intent);
                        return;
                    } else if (httpException.statusCode == ErrorCode.CONTENT_NOT_FOUND.intValue()) {
                        SupportLog.error("Helpshift_SmartIntDM", "Smart intent tree data not exist on server : ", e);
                        // Clears both the tree and model route entries and deletes the tree.
                        QuaraToManager.evictCachedTreeFor(this.manager, this.intent);
                        QuaraToManager.notifyUnavailableFor(this.manager, this.intent);
                        return;
                    } else {
                        SupportLog.error("Helpshift_SmartIntDM", "Error while fetching smart intent tree : ", e);
                        QuaraToManager.resolveRouteFor(this.manager, this.intent);
                        return;
                    }
                }
                SupportLog.error("Helpshift_SmartIntDM", "Error while fetching smart intent tree : ", e);
                // API errors without an HTTP cause end here.
                QuaraToManager.resolveRouteFor(this.manager, this.intent);
            } catch (Exception e2) {
                if (requestDispatched) {
                    QuaraToManager.clearStoredRouteFor(this.manager, routeKey);
                }
                SupportLog.error("Helpshift_SmartIntDM", "Generic error while fetching smart intent tree : ", e2);
                QuaraToManager.resolveRouteFor(this.manager, this.intent);
            }
        } finally {
            // Runs on every exit, including the early returns, so fetchTreeAsync can submit again
            // for this user.
            QuaraToManager.getPendingTreeIds(this.manager).remove(this.intent.getLocalId());
        }
    }
}
