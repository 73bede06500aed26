/*
 * Parses the game server's settings reply, command 6, into public fields. Everything is read only
 * when resultCode is 1, in one long fixed sequence: two bytes, two longs, a counted int array, a
 * run of byte switches, three ints, more byte switches, then five counted lists. Lists are cleared
 * before refilling, so a repeated reply replaces rather than appends; on other results every field
 * keeps its previous value.
 */
package app.command.system;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import ui.treasure.EquipInfo;

import java.util.ArrayList;

/**
 * Game server settings: feature switches, limits, mark and flag names, rewards of the
 * check-code dialog and the highlighted shop items.
 * <p>PID: 6</p>
 */
public class DefenseRatioConfig extends BaseCommand {
    public byte feedbackEnabled;
    public byte reportEnabled;
    public long startTime;
    public long endTime;
    /**
     * Starts as an empty array, so readers need no null check before the first reply.
     */
    public int[] itemIds = new int[0];
    public byte phase;
    public byte subPhase;
    public byte mailForbidden;
    public byte mailRestricted;
    public byte primaryRatio;
    public byte secondaryRatio;
    public byte singleTabFlag;
    public byte inboxOnlyFlag;
    public byte scoreEnabled;
    public byte mailLocked;
    public byte sendLocked;
    public byte sendHidden;
    public byte useRandomName;
    public byte lockedName;
    public byte playerRankMode;
    public int minUnits;
    public int maxUnits;
    public int minDefensePercent;
    public byte mode;
    public byte nameMode;
    public byte flagMode;
    public byte showScore;
    public byte randomNameEnabled;
    public byte randomNameEnabledAlt;
    public byte scoreVisible;
    public byte postEnabled;
    public byte qqEnabled;
    public byte themeHidden;
    public byte themeDisabled;
    public int markIconCount;
    public ArrayList<String> markIcons = new ArrayList<String>();
    public int markNameCount;
    public ArrayList<String> markNames = new ArrayList<String>();
    public int flagCount;
    public ArrayList<String> flagNames = new ArrayList<String>();
    public ArrayList<Integer> values = new ArrayList<Integer>();
    public int rewardCount;
    public ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();

    public DefenseRatioConfig() {
        this.commandId = 6;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            feedbackEnabled = pbuffer.readByte();
            reportEnabled = pbuffer.readByte();
            startTime = pbuffer.readLong();
            endTime = pbuffer.readLong();
            // Counted sections read an int length first. For example, a length of 2 followed by 11
            // and 12 gives itemIds {11, 12}, and a length of 0 yields an empty array.
            int itemIdsSize = pbuffer.readInt();
            itemIds = new int[itemIdsSize];
            for (int i = 0; i < itemIdsSize; i++) {
                itemIds[i] = pbuffer.readInt();
            }
            // From here to playerRankMode every field is one byte. Adding or dropping a read would
            // shift all later values, including the int limits.
            phase = pbuffer.readByte();
            subPhase = pbuffer.readByte();
            mailForbidden = pbuffer.readByte();
            mailRestricted = pbuffer.readByte();
            primaryRatio = pbuffer.readByte();
            secondaryRatio = pbuffer.readByte();
            singleTabFlag = pbuffer.readByte();
            inboxOnlyFlag = pbuffer.readByte();
            scoreEnabled = pbuffer.readByte();
            mailLocked = pbuffer.readByte();
            sendLocked = pbuffer.readByte();
            sendHidden = pbuffer.readByte();
            useRandomName = pbuffer.readByte();
            lockedName = pbuffer.readByte();
            playerRankMode = pbuffer.readByte();
            // These three are the only ints between the two byte runs.
            minUnits = pbuffer.readInt();
            maxUnits = pbuffer.readInt();
            minDefensePercent = pbuffer.readInt();
            mode = pbuffer.readByte();
            nameMode = pbuffer.readByte();
            flagMode = pbuffer.readByte();
            showScore = pbuffer.readByte();
            randomNameEnabled = pbuffer.readByte();
            randomNameEnabledAlt = pbuffer.readByte();
            scoreVisible = pbuffer.readByte();
            postEnabled = pbuffer.readByte();
            qqEnabled = pbuffer.readByte();
            themeHidden = pbuffer.readByte();
            themeDisabled = pbuffer.readByte();
            // Each string list keeps its own count field beside it, set from the same int that
            // drives its loop.
            markIconCount = pbuffer.readInt();
            markIcons.clear();
            for (int i = 0; i < markIconCount; i++) {
                markIcons.add(pbuffer.readString());
            }
            markNameCount = pbuffer.readInt();
            markNames.clear();
            for (int i = 0; i < markNameCount; i++) {
                markNames.add(pbuffer.readString());
            }
            flagCount = pbuffer.readInt();
            flagNames.clear();
            for (int i = 0; i < flagCount; i++) {
                flagNames.add(pbuffer.readString());
            }
            // valueCount is local, so values.size() is the only place this count survives.
            int valueCount = pbuffer.readInt();
            values.clear();
            for (int i = 0; i < valueCount; i++) {
                values.add(pbuffer.readInt());
            }
            rewardCount = pbuffer.readInt();
            rewardItems.clear();
            for (int i = 0; i < rewardCount; i++) {
                // Each reward is a fresh EquipInfo that consumes its own fields from the buffer
                // via readFrom, so its layout decides where this reply ends.
                EquipInfo reward = new EquipInfo();
                reward.readFrom(pbuffer);
                rewardItems.add(reward);
            }
        }
    }
}
