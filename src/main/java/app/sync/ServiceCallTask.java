/*
 * A sync task that runs the service's sync on the actions returned by takeActions.
 */
package app.sync;

import app.sync.task.SyncTask;

public class ServiceCallTask extends SyncTask {
    public final SyncService service;

    public ServiceCallTask(SyncService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        service.sync(SyncService.takeActions(service));
    }
}
