/*
 * Checked exception that can be created bare or wrapping a cause.
 */
package app.error;

public class DataException extends Exception
{

    public DataException() {
        super();
    }

    public DataException(Throwable throwable) {
        super(throwable);
    }

}
