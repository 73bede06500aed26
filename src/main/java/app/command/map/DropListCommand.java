package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DropListCommand extends BaseCommand {
    public DropListCommand() {
        commandId = 15017;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
