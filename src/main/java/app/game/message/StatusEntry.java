/*
 * Holds one timed status whose remaining time, loaded from a StatusRecord, drops by one second per
 * tick and deactivates the entry when it reaches zero.
 */
package app.game.message;

import app.command.status.StatusRecord;
import app.game.ui.ServerTimeView;

/**
 * A single state entry.
 */
public class StatusEntry {

    public int typeId = 0;

    public long remainingMs = 0;

    public boolean active = false;

    public String label = "";

    /**
     * Example: 1500 ms becomes 500 on the first tick; the next tick goes to -500, so the entry is
     * set inactive and clamped to 0.
     */
    public void tick() {
        if (active) {
            remainingMs -= 1000;
            if (remainingMs <= 0) {
                active = false;
                remainingMs = 0;
            }
        }
    }

    public void load(StatusRecord record) {
        this.typeId = record.typeId;
        this.label = record.label;
        this.remainingMs = record.remainingMs;
        this.active = this.remainingMs > 0;
    }

    /**
     * Recomputed on every call, so the end time shifts when the tick count and the server clock
     * drift apart.
     */
    public long getEndTime() {
        return remainingMs + ServerTimeView.getServerTime();
    }

    public long getRemainingMs() {
        return remainingMs;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

}
