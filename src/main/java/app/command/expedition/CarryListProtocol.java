package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19009
 */
public class CarryListProtocol extends BaseCommand {
    public CarryListProtocol() {
        this.commandId = 19009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
