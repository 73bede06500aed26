package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CollectionListCommand extends BaseCommand {
    public CollectionListCommand() {
        commandId = 15014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
