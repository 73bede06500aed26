package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TreasureExchangeRequest extends BaseCommand {
    public TreasureExchangeRequest() {
        commandId = 11032;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
