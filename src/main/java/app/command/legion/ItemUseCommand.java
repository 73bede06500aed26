package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ItemUseCommand extends BaseCommand {
    public ItemUseCommand() {
        commandId = 14032;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
