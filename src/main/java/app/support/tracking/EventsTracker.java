/*
 * Builds each event as a JSON object holding its type, the current time in milliseconds and an
 * optional detail, then hands the object's text to the request queue.
 */
package app.support.tracking;

import app.support.account.auth.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records what the player does on the support screens as analytics events in the request queue.
 */
public class EventsTracker {
    public final RequestQueue queue;

    public EventsTracker(RequestQueue queue) {
        this.queue = queue;
    }

    public void track(String type, String detail) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("time", System.currentTimeMillis());
            // A null detail leaves the key out rather than storing it empty.
            if (detail != null) {
                event.put("detail", detail);
            }
            queue.addEvent(event.toString());
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so track declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
