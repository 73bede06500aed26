package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ResearchResponse extends BaseCommand {
    public ResearchResponse() {
        commandId = 14021;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
