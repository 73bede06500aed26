/*
 * Sends a medal item id under command 12007 and, on success, reads a MedalProperty that
 * getProperty returns.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12007: what upgrading a medal item would change and cost.
 */
public class MedalUpgradeRequest extends BaseCommand {
    public long itemId;
    /**
     * Null until the first successful reply; each success replaces it with a new object, and a
     * failure keeps the old one.
     */
    public MedalProperty property;

    public MedalUpgradeRequest() {
        commandId = 12007;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public MedalProperty getProperty() {
        return property;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(itemId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        property = new MedalProperty();
        property.read(packet);
    }
}
