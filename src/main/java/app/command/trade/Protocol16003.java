package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class Protocol16003 extends BaseCommand {
    public Protocol16003() {
        commandId = 16003;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
