package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ConversationAdapter extends BaseCommand {
    public ConversationAdapter() {
        commandId = 11048;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
