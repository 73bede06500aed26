/*
 * Sends each request through another ApiCall after adding the platform's credentials to a copy of
 * its parameters.
 */
package app.support.sync.core.request;

import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiResponse;
import app.support.sync.platform.request.RequestParams;

/**
 * Adds the app's credentials to a request of the support core.
 */
public class ApiCallWrapper implements ApiCall {
    public final ApiCall inner;
    public final Platform platform;

    public ApiCallWrapper(ApiCall inner, Platform platform) {
        this.inner = inner;
        this.platform = platform;
    }

    @Override
    public ApiResponse send(RequestParams params) {
        // Works on a fresh RequestParams so the caller's map is left as it was; credentials are
        // added after the copy, so a credential replaces a caller value under the same key.
        RequestParams signed = new RequestParams(params.params);
        signed.params.putAll(platform.credentials());
        return inner.send(signed);
    }
}
