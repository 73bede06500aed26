/*
 * Checked exception that wraps a JSON failure, whether it came from building a request or from
 * reading a reply.
 */
package account.exception;

/**
 * The account server's reply could not be read (not the expected JSON).
 */
public class ResponseException extends Exception {

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
