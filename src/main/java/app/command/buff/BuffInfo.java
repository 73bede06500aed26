/*
 * Asks for the buff end times and sends no parameters. A successful reply overwrites endTime and
 * then lastEndTime, both as longs; a failed one leaves both as they were.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8022: the end times of the player's buff (BuffInfoPanel, BuffListPanel).
 */
public class BuffInfo extends BaseCommand {
    public long endTime;
    public long lastEndTime;

    public BuffInfo() {
        commandId = 8022;
    }

    /**
     * Reads endTime, lastEndTime.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        endTime = packet.readLong();
        lastEndTime = packet.readLong();
    }
}
