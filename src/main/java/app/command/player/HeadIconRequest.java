/*
 * Sends command 1016 with one int requestKey; on success the reply's int is stored in iconId.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Chooses a head icon; the reply carries the icon id now in use.
 * <p>PID: 1016</p>
 */
public class HeadIconRequest extends BaseCommand {
    public int requestKey;
    public int iconId;

    public HeadIconRequest() {
        this.commandId = 1016;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(requestKey);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // Other results read nothing, so iconId keeps its previous value.
            iconId = pbuffer.readInt();
        }
    }

    /**
     * Only stores the key; createResponse writes it later.
     */
    public void setup(int requestKey) {
        this.requestKey = requestKey;
    }
}
