package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class UseStockpileItemCommand extends BaseCommand {
    public UseStockpileItemCommand() {
        commandId = 11008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
