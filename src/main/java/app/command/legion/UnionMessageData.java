package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class UnionMessageData extends BaseCommand {
    public UnionMessageData() {
        commandId = 14001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
