package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class UseItemCommand extends BaseCommand {
    public UseItemCommand() {
        commandId = 11018;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
