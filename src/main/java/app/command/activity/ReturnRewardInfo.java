/*
 * Loads the return activity in one reply. On resultCode 1, handleResponse reads the header strings
 * and counts, then four count-prefixed group lists in a fixed order (invite, return, first,
 * second), each through ReturnRewardGroup.readList. Every list is rebuilt, so a successful reply
 * leaves nothing from the previous one, while a failed reply leaves all old values in place.
 * GroupComparator orders groups by state for display.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The return activity: the player's code, how many returned with it, and the reward groups for
 * inviting and for returning (mode -1 when the player has not returned).
 * <p>PID: 22023</p>
 */
public class ReturnRewardInfo extends BaseCommand {
    public int mode;
    public String description;
    public String codeDescription;
    public String inviteCode;
    public int invitedCount;
    public int invitedLimit;
    public int inviteRewardCount;
    public ArrayList<ReturnRewardGroup> inviteRewards = new ArrayList<ReturnRewardGroup>();
    public int returnRewardCount;
    public ArrayList<ReturnRewardGroup> returnRewards = new ArrayList<ReturnRewardGroup>();
    public int firstCount;
    public ArrayList<ReturnRewardGroup> firstGroups = new ArrayList<ReturnRewardGroup>();
    public int secondCount;
    public ArrayList<ReturnRewardGroup> secondGroups = new ArrayList<ReturnRewardGroup>();

    public ReturnRewardInfo() {
        this.commandId = 22023;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            mode = buffer.readInt();
            description = buffer.readString();
            codeDescription = buffer.readString();
            inviteCode = buffer.readString();
            invitedCount = buffer.readInt();
            invitedLimit = buffer.readInt();
            // Each count is read just before its own list; swapping any pair would misalign every
            // later field.
            inviteRewardCount = buffer.readInt();
            inviteRewards = ReturnRewardGroup.readList(buffer, inviteRewardCount);
            returnRewardCount = buffer.readInt();
            returnRewards = ReturnRewardGroup.readList(buffer, returnRewardCount);
            firstCount = buffer.readInt();
            firstGroups = ReturnRewardGroup.readList(buffer, firstCount);
            secondCount = buffer.readInt();
            secondGroups = ReturnRewardGroup.readList(buffer, secondCount);
        }
    }

    /**
     * Puts the groups that can still be taken (state 0) first.
     */
    public class GroupComparator implements Comparator<ReturnRewardGroup> {
        @Override
        public int compare(ReturnRewardGroup a, ReturnRewardGroup b) {
            // Sorts ascending on state, so states 1, 0, 2 come out as 0, 1, 2. As an inner class,
            // it needs a ReturnRewardInfo instance to be constructed.
            return a.state - b.state;
        }
    }
}
