/*
 * Command 11027 sends no body of its own. On result code 1 it replaces officers with the list
 * decoded by Officer.read, and getOfficer then searches that list by id.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11027: every officer the player has.
 */
public class OfficerManager extends BaseCommand {
    public int officerCount;
    public ArrayList<Officer> officers = new ArrayList<Officer>();

    public OfficerManager() {
        commandId = 11027;
    }

    /** Returns null when no officer has this id. */
    public Officer getOfficer(long id) {
        // A linear scan returns the first officer with a matching id. Before any successful reply
        // the list is empty, so the lookup returns null.
        for (Officer officer : officers) {
            if (officer.id == id) {
                return officer;
            }
        }
        return null;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        officerCount = packet.readInt();
        officers = new ArrayList<Officer>(officerCount);
        for (int i = 0; i < officerCount; i++) {
            Officer officer = new Officer();
            officer.read(packet);
            officers.add(officer);
        }
    }
}
