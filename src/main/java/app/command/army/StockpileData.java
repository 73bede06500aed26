package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20014
 */
public class StockpileData extends BaseCommand {
    public StockpileData() {
        this.commandId = 20014;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
