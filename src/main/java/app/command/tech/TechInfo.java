package app.command.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TechInfo extends BaseCommand {
    public TechInfo() {
        commandId = 14014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
