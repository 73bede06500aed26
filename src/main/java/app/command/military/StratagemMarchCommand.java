/*
 * Sends a stratagem id with a start and an end time, then reads the time left and a message for
 * result 0 or 1, which the two getters return.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Uses a march stratagem at once; the reply gives its cooling time
 * left, or a message once it has been used.
 * <p>PID: 23003</p>
 */
public class StratagemMarchCommand extends BaseCommand {
    public int stratagemId;
    public long startTime;
    public long endTime;
    public long remaining;
    public String message;

    public StratagemMarchCommand() {
        this.commandId = 23003;
    }

    public void configure(int stratagemId, long startTime, long endTime) {
        this.stratagemId = stratagemId;
        this.startTime = startTime;
        this.endTime = endTime;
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
        buffer.writeLong(startTime);
        // The id goes as an int and both times as longs, start before end.
        buffer.writeLong(endTime);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // Code 0 answers with the cooling time left, code 1 with a message for the player.
        if (resultCode == 0 || resultCode == 1) {
            // Either code carries both a long and a string; other codes leave remaining and
            // message from the last reply.
            remaining = buffer.readLong();
            message = buffer.readString();
        }
    }
}
