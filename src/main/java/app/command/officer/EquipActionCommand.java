package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class EquipActionCommand extends BaseCommand {
    public EquipActionCommand() {
        commandId = 11022;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
