package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class EquipRequestCommand extends BaseCommand {
    public EquipRequestCommand() {
        commandId = 11023;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
