package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerTrainRequest extends BaseCommand {
    public OfficerTrainRequest() {
        commandId = 11036;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
