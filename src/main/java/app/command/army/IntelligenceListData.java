package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20006
 */
public class IntelligenceListData extends BaseCommand {
    public IntelligenceListData() {
        this.commandId = 20006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
