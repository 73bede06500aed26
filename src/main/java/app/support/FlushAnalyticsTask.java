/*
 * Task that hands the core's pending request-queue events to its analytics logger's flush.
 */
package app.support;

import app.support.account.auth.RequestQueue;
import app.support.sync.core.BaseTask;

public class FlushAnalyticsTask extends BaseTask {
    public final SupportCoreImpl core;

    public FlushAnalyticsTask(final SupportCoreImpl core) {
        this.core = core;
    }

    @Override
    public void perform() {
        // Skips the flush entirely when the core has no analytics logger.
        if (null != core.analyticsLogger) {
            final RequestQueue requests = core.getRequestQueue();
            core.analyticsLogger.flush(requests.getPendingEvents());
        }
    }
}
