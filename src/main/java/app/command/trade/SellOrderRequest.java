package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class SellOrderRequest extends BaseCommand {
    public SellOrderRequest() {
        commandId = 16006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
