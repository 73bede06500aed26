/*
 * Decodes the badge reply of command 5030 into public fields and sends nothing beyond the base
 * buffer. All reading stops unless the result code is 1, which leaves the previous values in
 * place.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5030: the union badges (UnionBadgeFragment) and the cost terms of the union's level that
 * ResourceCostDialog shows.
 */
public class BadgeInfo extends BaseCommand {
    /** 1: badgeId is the union's current badge. */
    public byte badgeState;
    public int badgeId;
    public int badgeCount;
    public ArrayList<Integer> badgeIds = new ArrayList<Integer>();
    public int level;
    public int perLevel;

    public BadgeInfo() {
        commandId = 5030;
    }

    /**
     * Reads badgeState, badgeId, badgeCount and that many badge ids, then level and perLevel.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        badgeState = packet.readByte();
        badgeId = packet.readInt();
        badgeCount = packet.readInt();
        // The list is rebuilt on each successful reply, not appended to, so badgeIds holds exactly
        // badgeCount ids; with badgeCount 3, three ints are read here before level.
        badgeIds = new ArrayList<Integer>(badgeCount);
        for (int i = 0; i < badgeCount; i++) {
            badgeIds.add(packet.readInt());
        }
        // level and perLevel come after the list, so a badgeCount that does not match the list
        // would shift both.
        level = packet.readInt();
        perLevel = packet.readInt();
    }
}
