package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TradeListCommand extends BaseCommand {
    public TradeListCommand() {
        commandId = 16001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
