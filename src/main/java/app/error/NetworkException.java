/*
 * Checked exception that can be created bare or wrapping a cause.
 */
package app.error;

public class NetworkException extends Exception
{
    public NetworkException() {
        super();
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
