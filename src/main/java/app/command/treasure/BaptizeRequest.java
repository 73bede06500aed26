/*
 * Sends a treasure id and a colorName value under command 12011. On a successful reply it keeps
 * three strings, the property's name, its old value and its new value, which the getters return.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12011: baptizes an item, re-rolling its property; the reply names the property with its old and new value.
 */
public class BaptizeRequest extends BaseCommand {
    public long treasureId;
    public int colorName;
    public String resultName;
    public String resultOld;
    /**
     * The three result strings are null before the first successful reply, and a failed reply
     * leaves the last values in place.
     */
    public String resultNew;

    public BaptizeRequest() {
        commandId = 12011;
    }

    public void setParams(long treasureId, int colorName) {
        this.treasureId = treasureId;
        this.colorName = colorName;
    }

    public String getResultName() {
        return resultName;
    }

    public String getResultOld() {
        return resultOld;
    }

    public String getResultNew() {
        return resultNew;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(treasureId);
        buffer.writeInt(colorName);
        return buffer;
    }

    /**
     * The strings are read as name, old, new, so the reply must carry them in that order.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        resultName = packet.readString();
        resultOld = packet.readString();
        resultNew = packet.readString();
    }
}
