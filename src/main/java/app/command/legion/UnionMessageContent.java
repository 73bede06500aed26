/*
 * setTime stores the post's endTime, and createResponse sends it as a long. On result 1 the reply
 * carries only the post's text.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14004: the text of one post of the alliance message board.
 */
public class UnionMessageContent extends BaseCommand {
    public long endTime;
    public String text;

    public UnionMessageContent() {
        commandId = 14004;
    }

    public void setTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(endTime);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On failure text keeps its previous value, which stays null if no reply has yet
        // succeeded.
        if (resultCode != 1) {
            return;
        }
        text = packet.readString();
    }
}
