package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CollectionDeleteCommand extends BaseCommand {
    public CollectionDeleteCommand() {
        commandId = 15004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
