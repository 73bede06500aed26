package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 23002
 */
public class StratagemList extends BaseCommand {
    public StratagemList() {
        this.commandId = 23002;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
