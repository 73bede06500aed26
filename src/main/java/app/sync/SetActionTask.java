/*
 * A sync task that clears the service's pending flag if set, then syncs the given set of actions.
 */
package app.sync;

import app.sync.task.SyncTask;

import java.util.Set;

public class SetActionTask extends SyncTask {
    public final SyncService service;
    public final Set actions;

    public SetActionTask(SyncService service, Set actions) {
        this.service = service;
        this.actions = actions;
    }

    @Override
    public void execute() {
        // compareAndSet changes the flag only when it is currently true.
        SyncService.getPendingFlag(service).compareAndSet(true, false);

        service.sync(actions);
    }
}
