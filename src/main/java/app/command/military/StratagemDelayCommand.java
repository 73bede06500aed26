/*
 * Sends a stratagem id, a target cell and a delay, then reads the time left and a message for
 * result 0 or 1. getRemaining and getMessage return what the last reply left.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Uses a stratagem on a map cell after a delay; the reply gives its cooling time
 * left, or a message once it has been used.
 * <p>PID: 23004</p>
 */
public class StratagemDelayCommand extends BaseCommand {
    public int stratagemId;
    public int x;
    public int y;
    public long delay;
    public long remaining;
    public String message;

    public StratagemDelayCommand() {
        this.commandId = 23004;
    }

    public void configure(int stratagemId, int x, int y, long delay) {
        this.stratagemId = stratagemId;
        this.x = x;
        this.y = y;
        this.delay = delay;
    }

    public long getRemaining() {
        return remaining;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(stratagemId);
        buffer.writeInt(x);
        buffer.writeInt(y);
        // The id, x and y go as ints and the delay as a long, in that order.
        buffer.writeLong(delay);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // Code 0 answers with the cooling time left, code 1 with a message for the player.
        if (resultCode == 0 || resultCode == 1) {
            // Both values are read for either code, so the packet holds a long and a string in
            // both cases; other codes leave the earlier values.
            remaining = buffer.readLong();
            message = buffer.readString();
        }
    }
}
