/*
 * A sync task that, when executed, turns its owner's parameter map into pairs and hands them to
 * the owner's sender, using the static accessors on DataSubmitter.
 */
package app.submit;

import app.submit.sender.PairSender;
import app.sync.task.SyncTask;

import java.util.ArrayList;
import java.util.Map;

public class SubmitTask extends SyncTask {
    public final DataSubmitter owner;
    public final Map params;

    public SubmitTask(DataSubmitter owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void execute() {
        ArrayList pairs = DataSubmitter.collectPairs(owner, params);
        PairSender builder = DataSubmitter.getBuilder(owner);
        builder.send(pairs);
    }
}
