package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ArmyCommand extends BaseCommand {
    public ArmyCommand() {
        commandId = 14019;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
