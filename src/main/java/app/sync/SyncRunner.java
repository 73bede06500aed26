/*
 * A sync task that syncs the taken actions, then clears the service's running flag.
 */
package app.sync;

import app.sync.task.SyncTask;

public class SyncRunner extends SyncTask {
    public final SyncService service;

    public SyncRunner(SyncService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        try {
            service.sync(SyncService.takeActions(service));
        } finally {
            // The finally block clears the flag even when sync throws, so a failed run leaves it
            // false.
            SyncService.getRunningFlag(service).compareAndSet(true, false);
        }
    }
}
