/*
 * Decodes one applicant record in a fixed order, and the empty constructor leaves zeros and nulls.
 * The packet constructor has to read exactly the record's width so that the next applicant starts
 * right after it.
 */
package app.command.union;

import app.connection.buffer.PacketBuffer;

/**
 * One application to join the union.
 */
public class UnionApplicant {
    public long id;
    public String name;
    public String iconUrl;
    public int rank;
    public long cityIndex;

    public UnionApplicant() {
    }

    /**
     * Reads id, name, iconUrl, rank, cityIndex.
     */
    public UnionApplicant(PacketBuffer packet) {
        id = packet.readLong();
        name = packet.readString();
        iconUrl = packet.readString();
        rank = packet.readInt();
        cityIndex = packet.readLong();
    }
}
