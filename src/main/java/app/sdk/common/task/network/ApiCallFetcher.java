/*
 * Wraps another fetcher and turns every status outside 200..299 into a thrown ApiException, so
 * callers see only successful responses.
 */
package app.sdk.common.task.network;

import app.sdk.common.exception.ApiException;
import app.sdk.common.exception.HttpException;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;

/**
 * Lets only successful answers through: any other status becomes an ApiException with an
 * HttpException as its reason.
 */
public class ApiCallFetcher implements ApiFetcher {
    public final ApiFetcher inner;

    public ApiCallFetcher(ApiFetcher inner) {
        this.inner = inner;
    }

    @Override
    public ApiResponse fetch(ApiParams params) throws ApiException {
        ApiResponse response = inner.fetch(params);
        // A 304 from ApiCall also ends up here; the statusCode of the HttpException lets callers
        // tell it apart from 404 or 410.
        if (response.statusCode < 200 || response.statusCode >= 300) {
            throw new ApiException(new HttpException(response.statusCode));
        }
        return response;
    }
}
