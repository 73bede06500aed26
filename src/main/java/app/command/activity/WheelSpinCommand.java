package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22030
 */
public class WheelSpinCommand extends BaseCommand {
    public WheelSpinCommand() {
        this.commandId = 22030;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
