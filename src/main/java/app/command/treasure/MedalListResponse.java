package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MedalListResponse extends BaseCommand {
    public MedalListResponse() {
        commandId = 12012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
