/*
 * Checked exception for any non-200 HTTP reply; its message is "HTTP " followed by the status
 * code, and it carries the outcome parsed from the reply.
 */
package account.exception;

import account.remote.api.ApiResult;

/**
 * The account server answered with an HTTP error. The result is the reply's own error, or null
 * when its body gave none.
 */
public class ServerException extends Exception {

    public final ApiResult result;

    public ServerException(int statusCode, ApiResult result) {
        super("HTTP " + statusCode);
        this.result = result;
    }

    public ApiResult getResult() {
        return result;
    }
}
