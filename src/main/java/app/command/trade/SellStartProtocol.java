package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class SellStartProtocol extends BaseCommand {
    public SellStartProtocol() {
        commandId = 16007;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
