package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BaptizeRequest extends BaseCommand {
    public BaptizeRequest() {
        commandId = 12011;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
