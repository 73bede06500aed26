package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ArmyRoster extends BaseCommand {
    public ArmyRoster() {
        commandId = 15016;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
