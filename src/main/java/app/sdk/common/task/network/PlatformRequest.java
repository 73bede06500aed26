/*
 * Copies the params and merges the platform credentials into the copy before passing it on.
 */
package app.sdk.common.task.network;

import app.sdk.common.exception.ApiException;
import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;

/**
 * Adds the app's credentials (api key, app id, platform id) to a request.
 */
public class PlatformRequest implements ApiFetcher {
    public final ApiFetcher inner;
    public final Platform platform;

    public PlatformRequest(ApiFetcher inner, Platform platform) {
        this.inner = inner;
        this.platform = platform;
    }

    @Override
    public ApiResponse fetch(ApiParams params) throws ApiException {
        ApiParams signed = new ApiParams(params);
        // The credentials are put after the caller's params, so api_key, app_id and platform_id
        // always override any same-named keys the caller set.
        signed.params.putAll(platform.credentials());
        return inner.fetch(signed);
    }
}
