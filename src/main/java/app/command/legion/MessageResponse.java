package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MessageResponse extends BaseCommand {
    public MessageResponse() {
        commandId = 14018;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
