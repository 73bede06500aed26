package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MedalUnwearAllCommand extends BaseCommand {
    public MedalUnwearAllCommand() {
        commandId = 12004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
