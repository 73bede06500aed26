package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class UnionMessageContent extends BaseCommand {
    public UnionMessageContent() {
        commandId = 14004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
