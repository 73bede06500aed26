/*
 * Decodes a random-name reply into an id, the name and a cooldown time.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * A random city name, valid until cooldownTime.
 * <p>PID: 2028</p>
 */
public class RandomNameStatus extends BaseCommand {
    public int nameId;
    public String randomName;
    public long cooldownTime;

    public RandomNameStatus() {
        this.commandId = 2028;
    }

    /**
     * Reads an int, a string, then a long, only when resultCode is 1. Otherwise the previous name
     * and cooldown stay.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            nameId = pbuffer.readInt();
            randomName = pbuffer.readString();
            cooldownTime = pbuffer.readLong();
        }
    }
}
