/*
 * Reads a move's contribution value and then its rank, both as ints.
 */
package app.command.move;

import app.connection.buffer.PacketBuffer;

/**
 * What a move contributed and the rank that gives.
 */
public class ContributionInfo {
    public int value;
    public int rank;

    public void read(PacketBuffer buffer) {
        value = buffer.readInt();
        rank = buffer.readInt();
    }
}
