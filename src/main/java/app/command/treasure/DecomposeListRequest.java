/*
 * Builds the 12009 request from a piece count and a set of item ids, and on success turns the
 * reply into a list of ServerInfo rewards.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.command.ServerInfo;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 12009: decomposes items; each returned entry names a reward by icon (url), title (version) and
 * count (port), the fields the reward dialogs read.
 */
public class DecomposeListRequest extends BaseCommand {
    /**
     * The number of pieces, sent separately from the number of ids, so one id can stand for
     * several pieces.
     */
    public int itemCount;
    public long[] itemIds = new long[0];
    public int rewardCount;
    public ArrayList<ServerInfo> rewards = new ArrayList<ServerInfo>();

    public DecomposeListRequest() {
        commandId = 12009;
    }

    /**
     * Keeps the caller's array itself, so changes made to it before sending show up in the
     * request; a null array makes createResponse throw at itemIds.length.
     */
    public void setItems(int count, long[] ids) {
        itemCount = count;
        itemIds = ids;
    }

    /** Decomposes count pieces of one item. */
    public void setDecompose(int count, long id) {
        itemCount = count;
        itemIds = new long[]{id};
    }

    /**
     * Writes itemCount, then the id count, then each id; setDecompose(5, 42) gives 5, 1, 42.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(itemCount);
        buffer.writeInt(itemIds.length);
        for (long id : itemIds) {
            buffer.writeLong(id);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // A failed reply leaves rewardCount and rewards as the previous reply set them.
        rewardCount = packet.readInt();
        rewards = new ArrayList<ServerInfo>(rewardCount);
        for (int i = 0; i < rewardCount; i++) {
            ServerInfo reward = new ServerInfo();
            reward.url = packet.readString();
            reward.version = packet.readInt();
            reward.port = packet.readInt();
            rewards.add(reward);
        }
    }
}
