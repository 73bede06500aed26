package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ArmyInfoCommand extends BaseCommand {
    public ArmyInfoCommand() {
        commandId = 14007;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
