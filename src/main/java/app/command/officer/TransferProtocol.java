package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TransferProtocol extends BaseCommand {
    public TransferProtocol() {
        commandId = 11017;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
