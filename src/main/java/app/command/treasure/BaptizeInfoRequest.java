package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BaptizeInfoRequest extends BaseCommand {
    public BaptizeInfoRequest() {
        commandId = 12010;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
