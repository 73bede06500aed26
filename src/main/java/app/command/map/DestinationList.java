package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DestinationList extends BaseCommand {
    public DestinationList() {
        commandId = 15006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
