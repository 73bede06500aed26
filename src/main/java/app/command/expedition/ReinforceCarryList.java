/*
 * Sends one countdown id and reads back a list. The caller sets the id with setCountdown, and
 * createResponse appends it as a long after whatever super.createResponse wrote. A reply with
 * result 1 replaces entries with the list that CarryListProtocol.readEntries parses.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.city.CarryEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The armies that can intercept the column with the given countdown id.
 * <p>PID: 19011</p>
 */
public class ReinforceCarryList extends BaseCommand {
    public long countdownId;
    public ArrayList<CarryEntry> entries = new ArrayList<CarryEntry>();

    public ReinforceCarryList() {
        this.commandId = 19011;
    }

    public void setCountdown(long countdownId) {
        this.countdownId = countdownId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(countdownId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // Any other result leaves entries as it was, so a failed reply keeps the previous list,
        // which is empty on a new instance.
        if (resultCode == 1) {
            entries = CarryListProtocol.readEntries(buffer);
        }
    }
}
