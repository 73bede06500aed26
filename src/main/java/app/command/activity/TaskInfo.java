/*
 * Reads one category as a byte type and two int counts; read never sets iconResource.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

/**
 * One task category with its counts of claimable (pending) and new tasks.
 */
public class TaskInfo {
    public int type;
    public int pendingCount;
    public int newCount;
    public int iconResource;

    public void read(PacketBuffer buffer) {
        type = buffer.readByte();
        pendingCount = buffer.readInt();
        newCount = buffer.readInt();
    }
}
