package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ChatData extends BaseCommand {
    public ChatData() {
        commandId = 13002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
