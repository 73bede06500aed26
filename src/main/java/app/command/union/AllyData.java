/*
 * Sends an ally id under command 5024. On success it reads an ally state byte and a counted list
 * of AllyMember records, each built by AllyMember's packet constructor.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5024: the ally state and the allied members (AllyPanel). allyId is filled from 5026's reply.
 */
public class AllyData extends BaseCommand {
    /**
     * Sent as 0 until something assigns it.
     */
    public long allyId;
    public byte allyState;
    public int memberCount;
    public ArrayList<AllyMember> members = new ArrayList<AllyMember>();

    public AllyData() {
        commandId = 5024;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(allyId);
        return buffer;
    }

    /**
     * Reads allyState, memberCount, members.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        allyState = packet.readByte();
        memberCount = packet.readInt();
        // Replaced on each success; a failed reply keeps the members from the previous reply.
        members = new ArrayList<AllyMember>(memberCount);
        for (int i = 0; i < memberCount; i++) {
            members.add(new AllyMember(packet));
        }
    }
}
