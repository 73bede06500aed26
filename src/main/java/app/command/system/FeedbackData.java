/*
 * Holds the feedback dialog's data, filled only from a successful reply. The packet is read in a
 * fixed order: the notice, then a count, then exactly that many type strings.
 */
package app.command.system;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 9006: what the feedback dialog shows: a notice and the feedback types to pick from.
 */
public class FeedbackData extends BaseCommand {
    public String notice;
    public int typeCount;
    public ArrayList<String> types = new ArrayList<String>();

    public FeedbackData() {
        commandId = 9006;
    }

    /**
     * Reads notice, typeCount and that many type names.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        notice = packet.readString();
        typeCount = packet.readInt();
        // A fresh list is made for each reply, so types from an earlier reply never mix in; a
        // count of 0 leaves it empty.
        types = new ArrayList<String>(typeCount);
        for (int i = 0; i < typeCount; i++) {
            types.add(packet.readString());
        }
    }
}
