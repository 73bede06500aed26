package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerSpeedupCommand extends BaseCommand {
    public OfficerSpeedupCommand() {
        commandId = 11043;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
