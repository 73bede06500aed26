package app.command.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TechCommand extends BaseCommand {
    public TechCommand() {
        commandId = 14015;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
