package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 19008
 */
public class IntelligenceData extends BaseCommand {
    public IntelligenceData() {
        this.commandId = 19008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
