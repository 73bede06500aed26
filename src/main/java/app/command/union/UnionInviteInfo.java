/*
 * Decodes one gift or invitation record of nine fields in a fixed order, consuming exactly that
 * record so a list can read many back to back.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One gift or invitation of the union: who sent it, its text and icon, its state and the time
 * it lasts until.
 */
public class UnionInviteInfo {
    public long id;
    public long inviteId;
    public long unionId;
    public String sender;
    public String desc;
    public int iconType;
    public String iconUrl;
    public byte status;
    public long time;

    public UnionInviteInfo() {
    }

    /**
     * Reads id, inviteId, unionId, sender, desc, iconType, iconUrl, status, time.
     */
    public UnionInviteInfo(PacketBuffer packet) {
        id = packet.readLong();
        inviteId = packet.readLong();
        unionId = packet.readLong();
        sender = packet.readString();
        desc = packet.readString();
        // iconType is an int between two strings, so reading it with another width would misplace
        // iconUrl and every field after it.
        iconType = packet.readInt();
        iconUrl = packet.readString();
        status = packet.readByte();
        time = packet.readLong();
    }
}
