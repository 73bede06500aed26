/*
 * Task that passes the core's pending request-queue events to the analytics logger's logEvent.
 */
package app.support;

import app.support.sync.core.BaseTask;

public class LogEventTask extends BaseTask {
    public final SupportCoreImpl core;

    public LogEventTask(final SupportCoreImpl core) {
        this.core = core;
    }

    @Override
    public void perform() {
        // Requires a non-null analytics logger on the core; this task does not check it.
        core.analyticsLogger.logEvent(core.getRequestQueue().getPendingEvents());
    }
}
