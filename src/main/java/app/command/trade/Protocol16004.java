package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol16004 extends BaseCommand {
    public Protocol16004() {
        commandId = 16004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
