package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TreasureRecycleRequest extends BaseCommand {
    public TreasureRecycleRequest() {
        commandId = 12045;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
