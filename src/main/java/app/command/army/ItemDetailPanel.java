package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20012
 */
public class ItemDetailPanel extends BaseCommand {
    public ItemDetailPanel() {
        this.commandId = 20012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
