package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CancelTradeCommand extends BaseCommand {
    public CancelTradeCommand() {
        commandId = 16002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
