package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class LegionData extends BaseCommand {
    public LegionData() {
        commandId = 14008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
