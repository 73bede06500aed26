/*
 * Decodes one invitation record in a fixed order, consuming exactly its bytes so
 * UnionInviteListInfo can read the next one straight after. The empty constructor gives zeros and
 * nulls.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One pending invitation of the union.
 */
public class UnionInviteItem {
    public long unionId;
    public String name;
    public String iconUrl;
    public int rank;
    public String inviter;

    public UnionInviteItem() {
    }

    /**
     * Reads unionId, name, iconUrl, rank, inviter.
     */
    public UnionInviteItem(PacketBuffer packet) {
        unionId = packet.readLong();
        name = packet.readString();
        iconUrl = packet.readString();
        rank = packet.readInt();
        inviter = packet.readString();
    }
}
