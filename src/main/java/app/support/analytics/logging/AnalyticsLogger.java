/*
 * Writes events to the log one by one and sends a batch of them in a single POST. flush builds the
 * form from the platform's credentials plus one events field, and on a 2xx reply removes exactly
 * those texts from the shared queue. On any other status, or on an IOException, the queue is left
 * as it was, so the same events can be flushed again later.
 */
package app.support.analytics.logging;

import app.sdk.common.platform.Platform;
import app.support.account.auth.RequestQueue;
import app.support.sync.HttpClient;
import app.support.util.SupportLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The support screens' analytics: events are written to the log, and flushed to the support
 * server's /events/ path; sent events leave the queue.
 */
public class AnalyticsLogger {
    public final HttpClient http;
    public final Platform platform;
    public final RequestQueue queue;

    public AnalyticsLogger(HttpClient http, Platform platform, RequestQueue queue) {
        this.http = http;
        this.platform = platform;
        this.queue = queue;
    }

    public void logEvent(List<String> events) {
        for (String event : events) {
            SupportLog.log("Helpshift_Analytics", event);
        }
    }

    /** Sends the events; false when the server did not take them, and they stay queued. */
    public boolean flush(List<String> events) {
        // An empty list counts as sent, and no request is made.
        if (events.isEmpty()) {
            return true;
        }
        Map<String, String> params = new HashMap<>(platform.credentials());
        // The texts are joined with commas inside brackets, so each one must already be JSON; for
        // example {"n":1} and {"n":2} become [{"n":1},{"n":2}].
        params.put("events", "[" + android.text.TextUtils.join(",", events) + "]");
        try {
            int status = http.request("POST", platform.url("/events/"), params, null).statusCode;
            // Only statuses 200 to 299 count as taken, so 204 removes the events while 304 or 500
            // keeps them.
            if (status >= 200 && status < 300) {
                queue.removeEvents(events);
                return true;
            }
        } catch (IOException e) {
            SupportLog.error("Helpshift_Analytics", "Could not send the events", e);
        }
        return false;
    }
}
