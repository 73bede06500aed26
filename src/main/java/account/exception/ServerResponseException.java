/*
 * Checked exception with a message only; getServerTime puts the whole reply into its text.
 */
package account.exception;

/**
 * The account server answered, but not with the value asked for.
 */
public class ServerResponseException extends Exception {

    public ServerResponseException(String message) {
        super(message);
    }
}
