/*
 * Wraps any request failure in one checked type; the cause is kept both as the exception cause and
 * in reason.
 */
package app.sdk.common.exception;

/**
 * A request to the support server failed; reason is why (an HttpException for a refused request,
 * an IOException when the server was not reached).
 */
public class ApiException extends Exception {
    public final Throwable reason;

    public ApiException(Throwable reason) {
        super(reason);
        this.reason = reason;
    }
}
