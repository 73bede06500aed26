/*
 * Decodes reply 1017, the player's own profile, into public fields read strictly in wire order.
 * handleResponse mixes longs, ints, bytes and strings, so inserting or dropping one read would
 * misalign every field after it. Once the body is read, three of the values are copied into static
 * configuration, so other code does not need to hold this command instance.
 */
package app.command.player;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The player's own profile. Its player id, city id and side are kept in AppConfig
 * (playerId, cityId, side), where the other views read them.
 * <p>PID: 1017</p>
 */
public class PlayerInfo extends BaseCommand {
    public long playerId;
    public String name;
    public String title;
    public String subtitle;
    public int headIconId;
    public byte side;
    public int vipLevel;
    public int rank;
    public int rankIndex;
    public int position;
    public int permissionLevel;
    public long cityId;
    public long pendingMove;
    public int value;
    public long createTime;
    public long joinTime;
    public int prestige;
    public int influence;
    public int score;
    public long unionId;
    public String legionName;
    public int legionBadgeId;
    public String legionPosition;
    public int legionShared;
    public int fightPromise;
    public long torvaNorId;
    public int status;
    public int tagMode;
    public int protectionLevel;
    public byte anonymous;
    public int freeChangeCount;
    public int itemCount;
    public int diamondCost;
    public String itemIconId;
    public String itemLabel;
    public String itemDetail;
    public int needItemCount;
    public int needDiamond;
    public String itemIcon;
    public String itemName;
    public String itemDescription;

    public PlayerInfo() {
        this.commandId = 1017;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // On any result other than 1 nothing is read, and AppConfig keeps whatever an earlier
        // reply stored, so a failed refresh leaves the last known identity in place.
        if (resultCode == 1) {
            playerId = pbuffer.readLong();
            name = pbuffer.readString();
            title = pbuffer.readString();
            subtitle = pbuffer.readString();
            headIconId = pbuffer.readInt();
            side = pbuffer.readByte();
            vipLevel = pbuffer.readInt();
            rank = pbuffer.readInt();
            rankIndex = pbuffer.readInt();
            position = pbuffer.readInt();
            permissionLevel = pbuffer.readInt();
            cityId = pbuffer.readLong();
            pendingMove = pbuffer.readLong();
            value = pbuffer.readInt();
            createTime = pbuffer.readLong();
            joinTime = pbuffer.readLong();
            prestige = pbuffer.readInt();
            influence = pbuffer.readInt();
            score = pbuffer.readInt();
            unionId = pbuffer.readLong();
            legionName = pbuffer.readString();
            legionBadgeId = pbuffer.readInt();
            legionPosition = pbuffer.readString();
            legionShared = pbuffer.readInt();
            fightPromise = pbuffer.readInt();
            torvaNorId = pbuffer.readLong();
            status = pbuffer.readInt();
            tagMode = pbuffer.readInt();
            protectionLevel = pbuffer.readInt();
            anonymous = pbuffer.readByte();
            freeChangeCount = pbuffer.readInt();
            // Two blocks follow the same shape of two ints and then three strings: itemCount and
            // diamondCost with icon id, label and detail, then needItemCount and needDiamond with
            // icon, name and description.
            itemCount = pbuffer.readInt();
            diamondCost = pbuffer.readInt();
            itemIconId = pbuffer.readString();
            itemLabel = pbuffer.readString();
            itemDetail = pbuffer.readString();
            needItemCount = pbuffer.readInt();
            needDiamond = pbuffer.readInt();
            itemIcon = pbuffer.readString();
            itemName = pbuffer.readString();
            itemDescription = pbuffer.readString();
            // The copy comes after all the reads, so readers of AppConfig see the same ids and
            // side that this command now holds.
            AppConfig.playerId = playerId;
            AppConfig.cityId = cityId;
            AppConfig.side = side;
        }
    }
}
