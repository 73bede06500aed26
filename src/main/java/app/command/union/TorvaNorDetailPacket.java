/*
 * Sends one union name and, on a successful reply, fills status, rankCount and rankList. setName
 * has to run before createResponse, which writes the name as it stands.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5009: looks unions up by name (SendGiftTask); UnionRankingPage lists what it found. A status of
 * 0 means none was found.
 */
public class TorvaNorDetailPacket extends BaseCommand {
    public String name;
    public byte status;
    public int rankCount;
    public ArrayList<TorvaNorRankEntry> rankList = new ArrayList<TorvaNorRankEntry>();

    public TorvaNorDetailPacket() {
        commandId = 5009;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(name);
        return buffer;
    }

    /**
     * Reads status, rankCount and that many entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Any other result leaves status, rankCount and rankList untouched, which on a fresh
        // object means 0, 0 and the empty list.
        if (resultCode != 1) {
            return;
        }
        status = packet.readByte();
        rankCount = packet.readInt();
        // A fresh list replaces the old one, so a reused object never mixes two replies. With
        // rankCount 3, three entries are read back to back, each taking its whole record.
        rankList = new ArrayList<TorvaNorRankEntry>(rankCount);
        for (int i = 0; i < rankCount; i++) {
            rankList.add(new TorvaNorRankEntry(packet));
        }
    }
}
