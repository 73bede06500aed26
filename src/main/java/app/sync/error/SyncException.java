/*
 * Checked exception carrying only a message; the sync batch methods declare it.
 */
package app.sync.error;

public class SyncException extends Exception {

    public SyncException(String message) {

        super(message);
    }


}
