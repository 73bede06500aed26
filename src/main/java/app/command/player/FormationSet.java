/*
 * Reads command 1024's reply: a counted list of current OfficerSlot entries, a second counted list
 * of default entries, then a bonus level, three point values and a detail string. Both lists are
 * cleared and refilled in place on success. Any other result leaves everything unchanged.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The player's bonuses and titles with the title points; defaultSlots are the titles
 * before any change, which the reset button shows again.
 * <p>PID: 1024</p>
 */
public class FormationSet extends BaseCommand {
    public int count;
    public ArrayList<OfficerSlot> slots = new ArrayList<OfficerSlot>();
    public int defaultCount;
    public ArrayList<OfficerSlot> defaultSlots = new ArrayList<OfficerSlot>();
    public int bonusLevel;
    public int militaryPoints;
    public int logisticsPoints;
    public int knowledgePoints;
    public String detail;
    public boolean triggered;

    public FormationSet() {
        this.commandId = 1024;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // count is kept as sent by the server and equals the number of entries read below.
            count = pbuffer.readInt();
            slots.clear();
            for (int i = 0; i < count; i++) {
                OfficerSlot entry = new OfficerSlot();
                entry.readFrom(pbuffer);
                slots.add(entry);
            }
            // The default list follows directly after the last current entry, so both lists must
            // be read fully and in this order.
            defaultCount = pbuffer.readInt();
            defaultSlots.clear();
            for (int i = 0; i < defaultCount; i++) {
                OfficerSlot entry = new OfficerSlot();
                entry.readFrom(pbuffer);
                defaultSlots.add(entry);
            }
            bonusLevel = pbuffer.readInt();
            // Points arrive as military, logistics, knowledge; TroopDispatchCommand writes
            // knowledge first, so match them by name.
            militaryPoints = pbuffer.readInt();
            logisticsPoints = pbuffer.readInt();
            knowledgePoints = pbuffer.readInt();
            detail = pbuffer.readString();
        }
    }
}
