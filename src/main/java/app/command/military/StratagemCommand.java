package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 23001
 */
public class StratagemCommand extends BaseCommand {
    public StratagemCommand() {
        this.commandId = 23001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
