package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import ui.treasure.EquipInfo;

/**
 * 8003: uses an item (TreasureEventHandler, message type 12). On success the reply holds the
 * equip it gave.
 */
public class ItemUseProtocol extends BaseCommand {
    public EquipInfo equip;

    public ItemUseProtocol() {
        commandId = 8003;
    }

    /**
     * Reads the equip.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        equip = new EquipInfo();
        equip.readFrom(packet);
    }
}
