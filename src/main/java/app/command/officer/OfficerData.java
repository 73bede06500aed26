/*
 * Command 11001 writes no body of its own. On result code 1 it reads the free slots and the item's
 * count, limit, name, icon and description, then an officer count and that many officers, each
 * decoded by Officer.read.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11001: the officers the military school offers for recruiting, the player's free officer slots
 * and the recruiting item the player holds.
 */
public class OfficerData extends BaseCommand {
    public int freeSlots;
    public int itemCount;
    public int itemLimit;
    public String itemName;
    public String itemIcon;
    public String itemDesc;
    public int officerCount;
    public ArrayList<Officer> officers = new ArrayList<Officer>();

    public OfficerData() {
        commandId = 11001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        freeSlots = packet.readInt();
        itemCount = packet.readInt();
        itemLimit = packet.readInt();
        itemName = packet.readString();
        itemIcon = packet.readString();
        itemDesc = packet.readString();
        officerCount = packet.readInt();
        // The list is replaced, not appended to, so it shows only what the latest successful reply
        // held; a failed reply keeps the previous officers.
        officers = new ArrayList<Officer>(officerCount);
        for (int i = 0; i < officerCount; i++) {
            Officer officer = new Officer();
            officer.read(packet);
            officers.add(officer);
        }
    }
}
