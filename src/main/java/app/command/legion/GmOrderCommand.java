package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class GmOrderCommand extends BaseCommand {
    public GmOrderCommand() {
        commandId = 14002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
