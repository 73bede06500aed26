package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class EquipListData extends BaseCommand {
    public EquipListData() {
        commandId = 11049;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
