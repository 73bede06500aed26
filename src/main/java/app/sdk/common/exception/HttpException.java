/*
 * Carries the refused status code, which also forms the message; for example, 404 gives "HTTP
 * 404".
 */
package app.sdk.common.exception;

/**
 * The support server answered with an HTTP status other than success.
 */
public class HttpException extends Exception {
    public final int statusCode;

    public HttpException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
