/*
 * Remembers the last entity tag for each route key in Platform's store and sends it with the next
 * fetch. The request goes through the wrapped PlatformRequest, which adds the credentials before
 * it is sent.
 */
package app.sdk.common.task.network;

import app.sdk.common.exception.ApiException;
import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;

/**
 * A request whose answer is kept under a route key: the entity tag of the last answer goes with
 * the next request, so that the server can answer 304 when nothing changed.
 */
public class ApiCall implements ApiFetcher {
    public final PlatformRequest inner;
    public final Platform platform;
    public final String routeKey;

    public ApiCall(PlatformRequest inner, Platform platform, String routeKey) {
        this.inner = inner;
        this.platform = platform;
        this.routeKey = routeKey;
    }

    @Override
    public ApiResponse fetch(ApiParams params) throws ApiException {
        String etag = platform.getNetworkRequestStore().get(routeKey);
        ApiParams withTag = new ApiParams(params);
        if (etag != null) {
            // ApiRequest takes this key out of the query and sends it as a header.
            withTag.params.put(ApiRequest.ETAG_PARAM, etag);
        }
        ApiResponse response = inner.fetch(withTag);
        // Only a 2xx answer with a tag replaces the stored tag; a 304 keeps the old one. Example:
        // a 200 tagged "a" stores "a", the next call sends "a", and a 304 then leaves "a" in
        // place.
        if (response.etag != null && response.statusCode >= 200 && response.statusCode < 300) {
            platform.getNetworkRequestStore().put(routeKey, response.etag);
        }
        return response;
    }
}
