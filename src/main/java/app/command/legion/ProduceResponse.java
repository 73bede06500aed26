package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ProduceResponse extends BaseCommand {
    public ProduceResponse() {
        commandId = 14030;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
