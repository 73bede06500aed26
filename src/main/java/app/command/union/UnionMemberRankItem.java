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

    public UnionMemberRankItem() {
    }

    /**
     * Reads name, position, rank, headIcon, score.
     */
    public UnionMemberRankItem(PacketBuffer packet) {
        name = packet.readString();
        position = packet.readString();
        rank = packet.readInt();
        headIcon = packet.readString();
        score = packet.readInt();
    }
}
