/*
 * Parses the 8018 reply: armyLimit, then an int count and that many ResultPacket entries, each
 * built straight from the buffer.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 8018: the horn items that HornUseDialog offers, and the army limit they raise.
 */
public class ItemListPacket extends BaseCommand {
    public int armyLimit;
    public ArrayList<ResultPacket> items = new ArrayList<ResultPacket>();

    public ItemListPacket() {
        commandId = 8018;
    }

    /**
     * Reads armyLimit, the entry count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // On failure, neither armyLimit nor items changes.
        if (resultCode != 1) {
            return;
        }
        armyLimit = packet.readInt();
        int size = packet.readInt();
        // A new list per reply, so a count of 0 leaves it empty.
        items = new ArrayList<ResultPacket>(size);
        for (int i = 0; i < size; i++) {
            items.add(new ResultPacket(packet));
        }
    }
}
