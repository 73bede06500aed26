/*
 * Sends a slot, a search name and a level as request 24010, then decodes a reply whose entry
 * layout depends on a leading type byte. setParams must run before createResponse, which writes
 * the three values in that order. handleResponse reads the type and one shared count, then parses
 * count entries with the row class that matches the type and appends each to that type's list. The
 * row classes read themselves from the same buffer, so their field order must match the server's
 * layout exactly.
 */
package app.command.player;

import app.command.BaseCommand;
import app.command.union.TorvaNorRankEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Searches a ranking by name. The reply's type says which ranking matched, and only that
 * ranking's list is filled: 0 rankList, 1 ranks, 2 items, 3 cityRanks, 7 challengeItems,
 * 9 playerRanks, 10 competitionRanks, 11 influenceList.
 * <p>PID: 24010</p>
 */
public class OfficerPrepareCommand extends BaseCommand {
    public byte slot;
    public String name;
    public byte level;

    public byte type;
    public ArrayList<RankEntry> rankList = new ArrayList<RankEntry>();
    public ArrayList<RankEntry> influenceList = new ArrayList<RankEntry>();
    public ArrayList<TorvaNorRankEntry> ranks = new ArrayList<TorvaNorRankEntry>();
    public ArrayList<OfficerRankInfo> items = new ArrayList<OfficerRankInfo>();
    public ArrayList<CityRankEntry> cityRanks = new ArrayList<CityRankEntry>();
    public ArrayList<TorvaNorRankItem> challengeItems = new ArrayList<TorvaNorRankItem>();
    public ArrayList<PlayerRankEntry> competitionRanks = new ArrayList<PlayerRankEntry>();
    public ArrayList<PlayerRankInfo> playerRanks = new ArrayList<PlayerRankInfo>();

    public OfficerPrepareCommand() {
        this.commandId = 24010;
    }

    public void setParams(byte slot, String name, byte level) {
        this.slot = slot;
        this.name = name;
        this.level = level;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(slot);
        buffer.writeString(name);
        buffer.writeByte(level);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // A negative result carries no body, so even the type byte is skipped. A non-negative
        // result other than 1, such as 0 or 2, still carries the type but no list.
        if (resultCode < 0) {
            return;
        }
        type = buffer.readByte();
        if (resultCode != 1) {
            return;
        }
        // All eight lists are cleared in place rather than replaced, so any view holding one sees
        // the new contents, and the lists of the other types end up empty.
        rankList.clear();
        influenceList.clear();
        ranks.clear();
        items.clear();
        cityRanks.clear();
        challengeItems.clear();
        competitionRanks.clear();
        playerRanks.clear();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            switch (type) {
                case 0:
                case 11: {
                    // Types 0 and 11 share the RankEntry layout and differ only in the list that
                    // receives the entry.
                    RankEntry entry = new RankEntry();
                    entry.read(buffer);
                    (type == 0 ? rankList : influenceList).add(entry);
                    break;
                }
                case 1: {
                    ranks.add(new TorvaNorRankEntry(buffer));
                    break;
                }
                case 2: {
                    OfficerRankInfo entry = new OfficerRankInfo();
                    entry.read(buffer);
                    items.add(entry);
                    break;
                }
                case 3: {
                    CityRankEntry entry = new CityRankEntry();
                    entry.read(buffer);
                    cityRanks.add(entry);
                    break;
                }
                case 7: {
                    TorvaNorRankItem entry = new TorvaNorRankItem();
                    entry.read(buffer);
                    challengeItems.add(entry);
                    break;
                }
                case 10: {
                    PlayerRankEntry entry = new PlayerRankEntry();
                    entry.read(buffer);
                    competitionRanks.add(entry);
                    break;
                }
                case 9: {
                    PlayerRankInfo entry = new PlayerRankInfo();
                    entry.read(buffer);
                    playerRanks.add(entry);
                    break;
                }
                // For a type outside the listed cases the method returns on the first entry,
                // leaving every list empty and the remaining bytes unread.
                default:
                    return;
            }
        }
    }
}
