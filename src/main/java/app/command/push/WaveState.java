package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26001
 */
public class WaveState extends BaseCommand {
    public WaveState() {
        this.commandId = 26001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
