/*
 * Parses the seven-day sign-in reply into header fields and a map of rewards keyed by day. On
 * resultCode 1, handleResponse reads remaining, html, today, unlockedDays and dayCount. It then
 * reads, for each day, a day number followed by the received flag, the image key and a
 * count-prefixed item list. days is recreated on each success, so days missing from the reply
 * disappear, and isFinished scans whatever is in the map.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The seven-day sign-in activity: the rewards per day, how many days are unlocked, and the time
 * left.
 * <p>PID: 22010</p>
 */
public class SevenDaysData extends BaseCommand {
    public long remaining;
    public String html;
    public int today;
    public int unlockedDays;
    public int dayCount;
    /** Keyed by day number. */
    public SparseArray<SevenDaysDay> days = new SparseArray<SevenDaysDay>();

    public SevenDaysData() {
        this.commandId = 22010;
    }

    /**
     * True once every day's reward has been received.
     */
    public boolean isFinished() {
        // Any day with received 0 ends the scan with false. An empty map, as before any reply,
        // returns true.
        for (int i = 0; i < days.size(); i++) {
            if (days.valueAt(i).received == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            remaining = buffer.readLong();
            html = buffer.readString();
            today = buffer.readInt();
            unlockedDays = buffer.readInt();
            dayCount = buffer.readInt();
            // dayCount only sets the new map's initial capacity. Entries are keyed by the day
            // number read from the wire, not by the loop index.
            days = new SparseArray<SevenDaysDay>(dayCount);
            for (int i = 0; i < dayCount; i++) {
                int day = buffer.readInt();
                SevenDaysDay entry = new SevenDaysDay();
                entry.received = buffer.readByte();
                entry.imageKey = buffer.readString();
                entry.itemCount = buffer.readInt();
                entry.items = ReturnRewardItem.readList(buffer, entry.itemCount);
                // A repeated day number overwrites the earlier entry.
                days.put(day, entry);
            }
        }
    }

    public static class SevenDaysDay {
        /** 1 once the day's reward has been taken. */
        public byte received;
        public String imageKey;
        public int itemCount;
        public java.util.ArrayList<ReturnRewardItem> items = new java.util.ArrayList<ReturnRewardItem>();
    }
}
