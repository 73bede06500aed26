/*
 * Sends the army group's troop ids as a count followed by one long per id, and reads nothing from
 * the reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5011: changes the troops of the army group (TorvaNorEventHandler, message type 63). Result 2
 * refuses it.
 */
public class TroopRequest extends BaseCommand {
    public ArrayList<Long> troops = new ArrayList<Long>();

    public TroopRequest() {
        commandId = 5011;
    }

    public void setTroops(ArrayList<Long> troops) {
        // Keeps the caller's list itself, so any change made to it before createResponse runs is
        // sent.
        this.troops = troops;
    }

    /**
     * Writes the troop count and each troop id.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // With troops [7, 9] the body is int 2, long 7, long 9; an empty list sends just the count
        // 0.
        buffer.writeInt(troops.size());
        for (Long troop : troops) {
            buffer.writeLong(troop);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
