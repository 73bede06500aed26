package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CombinationConfig extends BaseCommand {
    public CombinationConfig() {
        commandId = 11045;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
