package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 23003
 */
public class StratagemMarchCommand extends BaseCommand {
    public StratagemMarchCommand() {
        this.commandId = 23003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
