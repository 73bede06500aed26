package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class FieldInfo extends BaseCommand {
    public FieldInfo() {
        commandId = 15011;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
