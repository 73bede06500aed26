package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class AppointRequest extends BaseCommand {
    public AppointRequest() {
        commandId = 11010;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
