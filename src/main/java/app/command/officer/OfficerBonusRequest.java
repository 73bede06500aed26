package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerBonusRequest extends BaseCommand {
    public OfficerBonusRequest() {
        commandId = 11020;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
