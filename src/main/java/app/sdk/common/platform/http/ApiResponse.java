/*
 * A plain holder; statusCode is passed on even when it is not 2xx, and etag is null when the
 * server sent none.
 */
package app.sdk.common.platform.http;

/**
 * The support server's answer: its HTTP status, body and entity tag.
 */
public class ApiResponse {
    public final int statusCode;
    public final String body;
    public final String etag;

    public ApiResponse(int statusCode, String body, String etag) {
        this.statusCode = statusCode;
        this.body = body;
        this.etag = etag;
    }
}
