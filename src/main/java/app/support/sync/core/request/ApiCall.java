/*
 * One request to the support server: send takes the request's parameters and returns the server's
 * response.
 */
package app.support.sync.core.request;

import app.sdk.common.platform.http.ApiResponse;
import app.support.sync.platform.request.RequestParams;

/**
 * A request of the support core to the support server.
 */
public interface ApiCall {
    ApiResponse send(RequestParams params);
}
