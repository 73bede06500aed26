package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CollectionAddCommand extends BaseCommand {
    public CollectionAddCommand() {
        commandId = 15003;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
