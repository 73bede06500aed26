package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class SellCommand extends BaseCommand {
    public SellCommand() {
        commandId = 16005;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
