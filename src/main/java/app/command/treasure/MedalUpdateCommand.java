package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MedalUpdateCommand extends BaseCommand {
    public MedalUpdateCommand() {
        commandId = 12002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
