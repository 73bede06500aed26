/*
 * Stores one task parsed either by read, the summary form, or by readDetail, the detail form. The
 * two consume different field sequences and leave each other's fields untouched, so a task read
 * both ways holds both sets.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One task. A list reply (10001, 10006) fills the summary fields; the detail reply (10002) fills
 * id, name, description, targets and rewards.
 */
public class TaskItem {
    public int id;
    public String name;
    public byte type;
    /** 1 when the task is finished and its reward can be claimed. */
    public byte status;
    /** 0 while the task is new to the player. */
    public byte read;
    public byte autoReward;
    public String description;
    public ArrayList<TaskTarget> targets = new ArrayList<TaskTarget>();
    public ArrayList<TaskReward> rewards = new ArrayList<TaskReward>();

    public void read(PacketBuffer buffer) {
        id = buffer.readInt();
        name = buffer.readString();
        type = buffer.readByte();
        status = buffer.readByte();
        read = buffer.readByte();
        autoReward = buffer.readByte();
    }

    /**
     * Replaces targets and rewards with fresh lists on every call.
     */
    public void readDetail(PacketBuffer buffer) {
        id = buffer.readInt();
        name = buffer.readString();
        description = buffer.readString();
        int count = buffer.readInt();
        // Targets use the count just read, while TaskReward.readList reads its own count from the
        // buffer.
        targets = new ArrayList<TaskTarget>(count);
        for (int i = 0; i < count; i++) {
            TaskTarget target = new TaskTarget();
            target.read(buffer);
            targets.add(target);
        }
        rewards = TaskReward.readList(buffer);
    }
}
