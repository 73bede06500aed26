/*
 * Request 1026 sends no body. On result 1, handleResponse reads an int id, the name string and a
 * long expiry in that order, and other results keep the previous name.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A random player name, valid until expireTime.
 * <p>PID: 1026</p>
 */
public class RandomNameRequest extends BaseCommand {
    public int randomId;
    public String randomName;
    public long expireTime;

    public RandomNameRequest() {
        this.commandId = 1026;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            randomId = pbuffer.readInt();
            randomName = pbuffer.readString();
            expireTime = pbuffer.readLong();
        }
    }
}
