/*
 * Decodes one union record. The packet constructor consumes exactly one record and leaves the
 * buffer at the next, while the empty constructor yields an entry of zeros and nulls.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One union as the union lists and the union war show it: its id, name, leader, badge, rank,
 * reputation and members, whether it can be joined, and its war state and times.
 */
public class TorvaNorRankEntry {
    public int id;
    public String name;
    public String leaderName;
    public String badgeUrl;
    public int rankNumber;
    public int reputation;
    public int memberCount;
    public byte canJoin;
    public int level;
    public byte applyState;
    public byte status;
    public boolean enrolled;
    public boolean ready;
    public long remainingTime;
    public long durationMillis;

    public TorvaNorRankEntry() {
    }

    /**
     * Reads the fields in declaration order.
     */
    public TorvaNorRankEntry(PacketBuffer packet) {
        // Reads must keep this order and these widths, because one field out of place shifts every
        // later field and every following entry in the list.
        id = packet.readInt();
        name = packet.readString();
        leaderName = packet.readString();
        badgeUrl = packet.readString();
        rankNumber = packet.readInt();
        reputation = packet.readInt();
        memberCount = packet.readInt();
        canJoin = packet.readByte();
        level = packet.readInt();
        applyState = packet.readByte();
        status = packet.readByte();
        // Only the byte 1 reads as true; 0, 2 or any other value reads as false.
        enrolled = packet.readByte() == 1;
        ready = packet.readByte() == 1;
        remainingTime = packet.readLong();
        durationMillis = packet.readLong();
    }
}
