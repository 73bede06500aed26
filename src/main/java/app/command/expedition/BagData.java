package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19001
 */
public class BagData extends BaseCommand {
    public BagData() {
        this.commandId = 19001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
