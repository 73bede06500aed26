/*
 * Sends the name given to setup as request 1006 and, on result 1, reads back a single int head
 * icon id. setup must be called before createResponse, and other results leave headIconId from the
 * previous reply.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Changes the player name; the reply carries the head icon to show.
 * <p>PID: 1006</p>
 */
public class PlayerNameRequest extends BaseCommand {
    public String name;
    public int headIconId;

    public PlayerNameRequest() {
        this.commandId = 1006;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(name);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            headIconId = pbuffer.readInt();
        }
    }

    public void setup(String name) {
        this.name = name;
    }
}
