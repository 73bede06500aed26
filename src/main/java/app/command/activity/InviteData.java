/*
 * Parses the invite activity reply in a fixed order: the code and its description, the invited and
 * maximum counts, and an accepted byte. A counted reward list and a counted group list follow,
 * each read by its element type's readList. Nothing changes unless the result code is 1.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The invite activity: the player's invite code, how many were invited, the reward for entering
 * a code and the reward groups.
 * <p>PID: 22019</p>
 */
public class InviteData extends BaseCommand {
    public String inviteCode;
    public String codeDesc;
    public int invitedNum;
    public int maxInvited;
    /** 1 once the player has entered someone's code. */
    public int accepted;
    public int itemCount;
    public ArrayList<ReturnRewardItem> items = new ArrayList<ReturnRewardItem>();
    public int groupCount;
    public ArrayList<ReturnRewardGroup> groups = new ArrayList<ReturnRewardGroup>();

    public InviteData() {
        this.commandId = 22019;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            inviteCode = buffer.readString();
            codeDesc = buffer.readString();
            invitedNum = buffer.readInt();
            maxInvited = buffer.readInt();
            // accepted comes from a single byte, unlike the int fields around it.
            accepted = buffer.readByte();
            itemCount = buffer.readInt();
            // The count read just before is passed in, so readList must read exactly that many
            // items for groupCount to be read from the right place.
            items = ReturnRewardItem.readList(buffer, itemCount);
            groupCount = buffer.readInt();
            groups = ReturnRewardGroup.readList(buffer, groupCount);
        }
    }

    /**
     * Puts the groups that can still be taken (state 0) first.
     */
    public class GroupComparator implements Comparator<ReturnRewardGroup> {
        @Override
        public int compare(ReturnRewardGroup a, ReturnRewardGroup b) {
            // Ascending by state, found as the difference of the two states: states 2, 0, 1 sort
            // as 0, 1, 2. As an inner class, it is created from an InviteData instance.
            return a.state - b.state;
        }
    }
}
