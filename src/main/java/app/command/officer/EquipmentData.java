package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class EquipmentData extends BaseCommand {
    public EquipmentData() {
        commandId = 11044;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
