/*
 * Wraps an ItemUseParams. setParams stores it, and createResponse writes its gearId, amount and
 * treasure, so setParams must come first or createResponse throws NullPointerException on the null
 * event.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.message.ItemUseParams;

import ui.treasure.EquipInfo;

/**
 * 8003: uses an item (TreasureEventHandler, message type 12): the gear, the amount and whether it
 * is a treasure. On success the reply holds the equip it gave.
 */
public class ItemUseProtocol extends BaseCommand {
    public ItemUseParams event;
    public EquipInfo equip;

    public ItemUseProtocol() {
        commandId = 8003;
    }

    public void setParams(ItemUseParams event) {
        this.event = event;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer packet = super.createResponse();
        packet.writeInt(event.gearId);
        packet.writeInt(event.amount);
        packet.writeString(event.treasure);
        return packet;
    }

    /**
     * Reads the equip.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // A new EquipInfo on each success; after a failure, equip keeps its previous value, which
        // is null on a new instance.
        equip = new EquipInfo();
        equip.readFrom(packet);
    }
}
