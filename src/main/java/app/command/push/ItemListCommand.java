package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26005
 */
public class ItemListCommand extends BaseCommand {
    public ItemListCommand() {
        this.commandId = 26005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
