/*
 * Parses the login activity reply: the time left, the description, the current day, then a counted
 * list of days. Each day holds its number, a claim byte and a counted item list read by
 * ReturnRewardItem.readList. A failed result code leaves every field as it was.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The login activity: the rewards per day, the player's current day and the time left.
 * <p>PID: 22012</p>
 */
public class LoginRewardResponse extends BaseCommand {
    public long remaining;
    public String description;
    public int currentDay;
    public int dayCount;
    public ArrayList<DayReward> dayRewards = new ArrayList<DayReward>();

    public LoginRewardResponse() {
        this.commandId = 22012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            remaining = buffer.readLong();
            description = buffer.readString();
            currentDay = buffer.readInt();
            dayCount = buffer.readInt();
            // Rebuilt from dayCount on each reply, so days from an earlier reply do not linger.
            dayRewards = new ArrayList<DayReward>(dayCount);
            for (int i = 0; i < dayCount; i++) {
                DayReward day = new DayReward();
                day.dayNumber = buffer.readInt();
                day.claimState = buffer.readByte();
                day.itemCount = buffer.readInt();
                day.items = ReturnRewardItem.readList(buffer, day.itemCount);
                dayRewards.add(day);
            }
        }
    }

    /** Orders the days by their number, as the server lists them. */
    public class DayComparator implements Comparator<DayReward> {
        @Override
        public int compare(DayReward a, DayReward b) {
            // Ascending by dayNumber, so days 3, 1, 2 sort as 1, 2, 3. As an inner class, it needs
            // an outer instance to be created.
            return a.dayNumber - b.dayNumber;
        }
    }

    /**
     * One day's number, claim byte and rewards; itemCount is the count read just before the items.
     */
    public static class DayReward {
        public int dayNumber;
        /** 0 while the reward can still be taken. */
        public byte claimState;
        public int itemCount;
        public ArrayList<ReturnRewardItem> items = new ArrayList<ReturnRewardItem>();
    }
}
