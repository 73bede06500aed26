package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 23004
 */
public class StratagemDelayCommand extends BaseCommand {
    public StratagemDelayCommand() {
        this.commandId = 23004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
