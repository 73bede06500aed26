/*
 * Decodes one member record of seven fields in a fixed order, consuming exactly that record so
 * UnionMemberInfo can read the next member straight after. The empty constructor gives zeros and
 * nulls.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One union member.
 */
public class UnionMember {
    public long playerId;
    public String name;
    public String headUrl;
    public String position;
    public long fame;
    public int contribution;
    public long logonTime;

    public UnionMember() {
    }

    /**
     * Reads playerId, name, headUrl, position, fame, contribution, logonTime.
     */
    public UnionMember(PacketBuffer packet) {
        playerId = packet.readLong();
        name = packet.readString();
        headUrl = packet.readString();
        position = packet.readString();
        fame = packet.readLong();
        contribution = packet.readInt();
        logonTime = packet.readLong();
    }
}
