/*
 * Sends command 5059 with no payload and keeps the one string the reply returns when the result
 * code is 1.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5059: a random name for a new army group (CreateTorvaNorAlert, NameCallback).
 */
public class RandomNameResult extends BaseCommand {
    public String suggestedName;

    public RandomNameResult() {
        commandId = 5059;
    }

    /**
     * Reads suggestedName.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Stays null on a fresh instance whose reply failed.
        suggestedName = packet.readString();
    }
}
