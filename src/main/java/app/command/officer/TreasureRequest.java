package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TreasureRequest extends BaseCommand {
    public TreasureRequest() {
        commandId = 11031;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
