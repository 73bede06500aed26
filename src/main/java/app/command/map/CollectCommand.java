package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CollectCommand extends BaseCommand {
    public CollectCommand() {
        commandId = 15008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
