/*
 * Sends the mode as an int and, on result 1, reads the total, the page range and a counted list of
 * fight items into public fields. A successful reply replaces items with a new list; a failed one
 * leaves the last data in place.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.result.ArmyCommandResultItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The fights going on around the player, with the page range the list covers.
 * <p>PID: 20013</p>
 */
public class ArmyCommandResultList extends BaseCommand {
    public int mode;
    public int total;
    public int minPage;
    public int maxPage;
    public ArrayList<ArmyCommandResultItem> items = new ArrayList<ArmyCommandResultItem>();

    public ArmyCommandResultList() {
        this.commandId = 20013;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(mode);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // The order total, minPage, maxPage, count must match the reply exactly, since each
            // read advances the buffer.
            total = buffer.readInt();
            minPage = buffer.readInt();
            maxPage = buffer.readInt();
            int count = buffer.readInt();
            // Sized from the wire count; a negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            items = new ArrayList<ArmyCommandResultItem>(count);
            for (int i = 0; i < count; i++) {
                ArmyCommandResultItem item = new ArmyCommandResultItem();
                item.read(buffer);
                items.add(item);
            }
        }
    }
}
