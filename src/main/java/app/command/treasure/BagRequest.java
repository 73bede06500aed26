package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BagRequest extends BaseCommand {
    public BagRequest() {
        commandId = 12005;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
