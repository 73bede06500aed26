/*
 * A sync task that wraps one action in a set and syncs just that action.
 */
package app.sync;

import app.sync.task.SyncTask;

import java.util.LinkedHashSet;
import java.util.Set;

public class SingleActionTask extends SyncTask {
    public final SyncService service;
    public final SyncService.SyncAction action;

    public SingleActionTask(SyncService service, SyncService.SyncAction action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void execute() {
        // An insertion-ordered set is built because sync takes a set, even for one action.
        Set<SyncService.SyncAction> once = new LinkedHashSet();
        once.add(action);
        service.sync(once);
    }
}
