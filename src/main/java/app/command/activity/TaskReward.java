/*
 * Parses one task reward field by field. readList reads an int count from the buffer and then that
 * many rewards.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One reward of a task.
 */
public class TaskReward {
    public int id;
    public int type;
    public String name;
    public String icon;
    public int count;
    public int level;
    public byte removed;

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        // type and removed are single bytes on the wire; changing either width would shift every
        // later read.
        type = buffer.readByte();
        name = buffer.readString();
        icon = buffer.readString();
        count = buffer.readInt();
        level = buffer.readInt();
        removed = buffer.readByte();
    }

    /** Reads a count followed by that many rewards. */
    public static ArrayList<TaskReward> readList(PacketBuffer buffer) {
        int count = buffer.readInt();
        ArrayList<TaskReward> rewards = new ArrayList<TaskReward>(count);
        for (int i = 0; i < count; i++) {
            TaskReward reward = new TaskReward();
            reward.read(buffer);
            rewards.add(reward);
        }
        return rewards;
    }
}
