/*
 * Callback invoked with a single sync action to handle.
 */
package app.sync;

public interface SyncCallback {
    void handle(SyncService.SyncAction action);
}
