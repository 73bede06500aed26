/*
 * Holds one sync token in a volatile public field, so a token written on one thread is seen by
 * later reads on any thread.
 */
package app.sync.api.config;

/**
 * The poller's settings: the sync token that the server gave with its last answer, which asks
 * for what changed since.
 */
public class SyncSettings {
    public volatile String syncToken;

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }
}
