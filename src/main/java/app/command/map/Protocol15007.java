package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol15007 extends BaseCommand {
    public Protocol15007() {
        commandId = 15007;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
