package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class UnequipCommand extends BaseCommand {
    public UnequipCommand() {
        commandId = 11050;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
