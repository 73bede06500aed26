package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20004
 */
public class IntelligenceDetailData extends BaseCommand {
    public IntelligenceDetailData() {
        this.commandId = 20004;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
