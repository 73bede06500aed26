/*
 * Sends the parameters as a POST to one fixed path through the domain's HTTP client and turns
 * every failure into an unchecked exception, so a caller only ever gets back a 2xx response.
 */
package app.support.sync.core.request;

import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiResponse;
import app.support.sync.core.Domain;
import app.support.sync.platform.request.RequestParams;

import java.io.IOException;

/**
 * A POST to one path of the support server; it throws when the server did not take it.
 */
public class ClearIdempotentCacheCommand implements ApiCall {
    public final String path;
    public final Domain domain;
    public final Platform platform;

    public ClearIdempotentCacheCommand(String path, Domain domain, Platform platform) {
        this.path = path;
        this.domain = domain;
        this.platform = platform;
    }

    @Override
    public ApiResponse send(RequestParams params) {
        ApiResponse response;
        try {
            response = domain.httpClient().request("POST", platform.url(path), params.params, null);
        } catch (IOException e) {
            throw new IllegalStateException("POST " + path + ": " + e, e);
        }
        // Only 200 to 299 pass; a 304 or a 404, for instance, throws with the status code.
        if (response.statusCode < 200 || response.statusCode >= 300) {
            throw new IllegalStateException("POST " + path + ": HTTP " + response.statusCode);
        }
        return response;
    }
}
