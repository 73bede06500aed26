package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TreasureApplyRequest extends BaseCommand {
    public TreasureApplyRequest() {
        commandId = 12046;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
