/*
 * Command 11041 sends a formation lineup. setFormationId and setLineup fill the fields, and
 * createResponse then writes the formation id, the leader id, the lieutenant count and each
 * lieutenant id, in that order.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11041: submits the lineup of a formation: the formation's id, its leader and its lieutenants.
 */
public class BattleDeployData extends BaseCommand {
    public int formationId;
    public long leaderId;
    public ArrayList<Long> officerIds = new ArrayList<Long>();

    public BattleDeployData() {
        commandId = 11041;
    }

    public void setFormationId(int formationId) {
        this.formationId = formationId;
    }

    /** The lineup's slots: the leader (0 when empty), then the lieutenants of the slots that hold one. */
    public void setLineup(Officer leader, Officer second, Officer third) {
        leaderId = leader == null ? 0 : leader.id;
        officerIds = new ArrayList<Long>();
        // A null slot is dropped rather than sent as 0, so a missing second moves the third into
        // first place. For example, leader 5, no second and third 9 give leaderId 5 and officerIds
        // [9], and the server sees one lieutenant.
        for (Officer officer : new Officer[] { second, third }) {
            if (officer != null) {
                officerIds.add(officer.id);
            }
        }
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(formationId);
        buffer.writeLong(leaderId);
        // The count goes before the ids so the receiver knows how many longs follow; a lineup with
        // no lieutenants writes 0 and no ids.
        buffer.writeInt(officerIds.size());
        for (long id : officerIds) {
            buffer.writeLong(id);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
