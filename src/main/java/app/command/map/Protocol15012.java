package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol15012 extends BaseCommand {
    public Protocol15012() {
        commandId = 15012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
