/*
 * Builds an expedition request from a code, a corn id and a list of CarryEntry troops, of which
 * only unitId and count go on the wire.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.city.CarryEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 3014: sends the troops chosen in HeadquartersDialog (unit id and count each), with the payment
 * code and a corn id. The reply carries only the result byte.
 */
public class ExpeditionProtocol extends BaseCommand {
    public byte code;
    public int cornId;
    public List<CarryEntry> entries = new ArrayList<CarryEntry>();

    public ExpeditionProtocol() {
        commandId = 3014;
    }

    /**
     * Keeps the caller's list itself, not a copy, so edits to that list made before createResponse
     * show up in the packet.
     */
    public void setRequest(byte code, int cornId, List<CarryEntry> entries) {
        this.code = code;
        this.cornId = cornId;
        this.entries = entries;
    }

    /**
     * Writes code as a byte, cornId as an int, the entry count, then one unitId and count int pair
     * per entry. For example, two entries give the count 2 followed by four ints.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(code);
        buffer.writeInt(cornId);
        buffer.writeInt(entries.size());
        for (CarryEntry entry : entries) {
            buffer.writeInt(entry.unitId);
            buffer.writeInt(entry.count);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
