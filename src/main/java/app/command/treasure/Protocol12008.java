package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol12008 extends BaseCommand {
    public Protocol12008() {
        commandId = 12008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
