package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerEquipData extends BaseCommand {
    public OfficerEquipData() {
        commandId = 11024;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
