/*
 * Notified after a non-forced update dialog closes.
 */
package app.ui.update;

public interface UpdateCallback {
    void onComplete();
}
