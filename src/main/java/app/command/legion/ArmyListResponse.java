package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ArmyListResponse extends BaseCommand {
    public ArmyListResponse() {
        commandId = 14025;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
