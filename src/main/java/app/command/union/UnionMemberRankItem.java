/*
 * Decodes one member's score record, consuming exactly its six fields so UnionMemberRankInfo can
 * read the next one straight after. The empty constructor gives zeros and nulls.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One union member's union war score and rank.
 */
public class UnionMemberRankItem {
    public String name;
    public String position;
    public int rank;
    public String headIcon;
    public int score;
    /** The member's player id, which a row click opens the profile of. */
    public long playerId;

    public UnionMemberRankItem() {
    }

    /**
     * Reads name, position, rank, headIcon, score, playerId.
     */
    public UnionMemberRankItem(PacketBuffer packet) {
        name = packet.readString();
        position = packet.readString();
        rank = packet.readInt();
        headIcon = packet.readString();
        score = packet.readInt();
        // After the three strings and two ints, playerId is the only long, and it closes the
        // record.
        playerId = packet.readLong();
    }
}
