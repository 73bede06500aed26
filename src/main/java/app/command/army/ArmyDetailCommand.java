package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ArmyDetailCommand extends BaseCommand {
    public ArmyDetailCommand() {
        commandId = 14017;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
