/*
 * Reads one status byte from a successful 22006 reply. When the result code is not 1, state keeps
 * its old value, which starts at 0.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The state of the start-up activity window (1 and 2 open it).
 * <p>PID: 22006</p>
 */
public class ActivityStatusProtocol extends BaseCommand {
    public byte state;

    public ActivityStatusProtocol() {
        this.commandId = 22006;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            state = buffer.readByte();
        }
    }
}
