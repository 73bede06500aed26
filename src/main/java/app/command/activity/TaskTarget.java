/*
 * Reads a goal's text and then its one-byte finished flag, in that order.
 */
package app.command.activity;

import app.connection.buffer.PacketBuffer;

/**
 * One goal of a task; finished is 0 until it is reached.
 */
public class TaskTarget {
    public String text;
    public byte finished;

    public void read(PacketBuffer buffer) {
        text = buffer.readString();
        finished = buffer.readByte();
    }
}
