/*
 * Fetchers form a chain: each one takes the params, may add to a copy of them, and passes them to
 * the fetcher it wraps.
 */
package app.sdk.common.task.network;

import app.sdk.common.exception.ApiException;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;

/**
 * One step of a request to the support server; steps wrap one another.
 */
public interface ApiFetcher {
    ApiResponse fetch(ApiParams params) throws ApiException;
}
