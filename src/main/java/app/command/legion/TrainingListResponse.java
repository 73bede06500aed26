/*
 * Sends a legionId and, on result 1, reads two texts and a counted list of training grounds. Each
 * ground is read as id, type index, a state byte and the time left as a long. getItem then looks
 * up a ground in the last list read.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14011: the training grounds of a legion's suburbs, with the two texts of the energy window.
 */
public class TrainingListResponse extends BaseCommand {
    public int legionId;
    public String description;
    public String description2;
    public ArrayList<TrainingItem> trainingList = new ArrayList<TrainingItem>();

    public TrainingListResponse() {
        commandId = 14011;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    /** Returns null when no ground has this id. */
    public TrainingItem getItem(int id) {
        // Searches the list in order, so with duplicate ids the first one wins. Each successful
        // reply replaces the list, so an item returned earlier may belong to an older list.
        for (TrainingItem item : trainingList) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        description = packet.readString();
        description2 = packet.readString();
        int count = packet.readInt();
        // A new list replaces the old one on each successful reply; a negative count throws
        // IllegalArgumentException.
        trainingList = new ArrayList<TrainingItem>(count);
        for (int i = 0; i < count; i++) {
            TrainingItem item = new TrainingItem();
            item.id = packet.readInt();
            item.typeIndex = packet.readInt();
            item.state = packet.readByte();
            item.remainingTime = packet.readLong();
            trainingList.add(item);
        }
    }

    /** One training ground; state 1 while it trains, for remainingTime more milliseconds. */
    public static class TrainingItem {
        public int id;
        public int typeIndex;
        public int state;
        public long remainingTime;
    }
}
