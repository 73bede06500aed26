package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5011: changes the troops of the army group (TorvaNorEventHandler, message type 63). Result 2
 * refuses it.
 */
public class TroopRequest extends BaseCommand {
    public int troops;

    public TroopRequest() {
        commandId = 5011;
    }

    public void setTroops(int troops) {
        this.troops = troops;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(troops);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
