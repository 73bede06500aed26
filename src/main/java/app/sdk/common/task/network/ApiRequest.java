/*
 * The last fetcher of the chain. It sends a GET to the platform address of the path, with every
 * param in the query except the entity tag, which goes as a header.
 */
package app.sdk.common.task.network;

import app.sdk.common.exception.ApiException;
import app.sdk.common.platform.Platform;
import app.sdk.common.platform.http.ApiParams;
import app.sdk.common.platform.http.ApiResponse;
import app.support.sync.core.Domain;

import java.io.IOException;
import java.util.HashMap;

/**
 * A GET of one path of the support server, through the domain's HTTP client.
 */
public class ApiRequest implements ApiFetcher {
    public final String path;
    public final Domain domain;
    public final Platform platform;
    /** A parameter that is sent as the If-None-Match header instead: the tag of the copy held. */
    public static final String ETAG_PARAM = "If-None-Match";

    public ApiRequest(String path, Domain domain, Platform platform) {
        this.path = path;
        this.domain = domain;
        this.platform = platform;
    }

    @Override
    public ApiResponse fetch(ApiParams params) throws ApiException {
        // Copied, so removing the tag does not change the caller's params.
        HashMap<String, String> query = new HashMap<>(params.params);
        HashMap<String, String> headers = new HashMap<>();
        String etag = query.remove(ETAG_PARAM);
        if (etag != null) {
            headers.put(ETAG_PARAM, etag);
        }
        try {
            // Any status comes back as an ApiResponse; only an IOException from the client becomes
            // an ApiException.
            return domain.httpClient().request("GET", platform.url(path), query, headers);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
