package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TroopMoveCommand extends BaseCommand {
    public TroopMoveCommand() {
        commandId = 11019;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
