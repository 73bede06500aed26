/*
 * Decodes command 20's reply as four runs of PlayerInfoGroup, then a run of ChatChannel, each
 * count-prefixed and in that fixed order. It then builds playerIdsToChatItems from the rows of the
 * four groups. The lists and the map are reused across replies and rebuilt together only on
 * success.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chat lists: the player groups of the local, country, region and user lists, and the battle
 * scene quick messages. playerIdsToChatItems holds every row by player id.
 * <p>PID: 20</p>
 */
public class Protocol20 extends BaseCommand {
    public ArrayList<PlayerInfoGroup> localPlayerInfos = new ArrayList<PlayerInfoGroup>();
    public ArrayList<PlayerInfoGroup> countryPlayerInfos = new ArrayList<PlayerInfoGroup>();
    public ArrayList<PlayerInfoGroup> regionPlayerInfos = new ArrayList<PlayerInfoGroup>();
    public ArrayList<PlayerInfoGroup> userPlayerInfos = new ArrayList<PlayerInfoGroup>();
    public ArrayList<ChatChannel> channels = new ArrayList<ChatChannel>();
    public HashMap<Long, ChatItem> playerIdsToChatItems = new HashMap<Long, ChatItem>();

    public Protocol20() {
        this.commandId = 20;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // Any result but 1 leaves every list and the map as they were after the last success.
        if (resultCode == 1) {
            int localPlayerInfosSize = pbuffer.readInt();
            localPlayerInfos.clear();
            for (int i = 0; i < localPlayerInfosSize; i++) {
                PlayerInfoGroup entry = new PlayerInfoGroup();
                entry.readFrom(pbuffer);
                localPlayerInfos.add(entry);
            }
            int countryPlayerInfosSize = pbuffer.readInt();
            countryPlayerInfos.clear();
            for (int i = 0; i < countryPlayerInfosSize; i++) {
                PlayerInfoGroup entry = new PlayerInfoGroup();
                entry.readFrom(pbuffer);
                countryPlayerInfos.add(entry);
            }
            int regionPlayerInfosSize = pbuffer.readInt();
            regionPlayerInfos.clear();
            for (int i = 0; i < regionPlayerInfosSize; i++) {
                PlayerInfoGroup entry = new PlayerInfoGroup();
                entry.readFrom(pbuffer);
                regionPlayerInfos.add(entry);
            }
            int userPlayerInfosSize = pbuffer.readInt();
            userPlayerInfos.clear();
            for (int i = 0; i < userPlayerInfosSize; i++) {
                PlayerInfoGroup entry = new PlayerInfoGroup();
                entry.readFrom(pbuffer);
                userPlayerInfos.add(entry);
            }
            // Channels come last on the wire and are never indexed, since they hold quick messages
            // rather than player rows.
            int channelsSize = pbuffer.readInt();
            channels.clear();
            for (int i = 0; i < channelsSize; i++) {
                ChatChannel entry = new ChatChannel();
                entry.readFrom(pbuffer);
                channels.add(entry);
            }
            // The map is cleared before indexing, so a player missing from this reply no longer
            // resolves to a stale row.
            playerIdsToChatItems.clear();
            // The order of these calls matters because put overwrites. A player id found in both
            // the local and user lists ends up mapped to the user list's ChatItem. The GM row is
            // indexed under -1 like any other.
            index(localPlayerInfos);
            index(countryPlayerInfos);
            index(regionPlayerInfos);
            index(userPlayerInfos);
        }
    }

    /**
     * Walks every row of every group; the last row seen for a player id wins.
     */
    private void index(ArrayList<PlayerInfoGroup> groups) {
        for (PlayerInfoGroup group : groups) {
            for (ChatItem item : group.items) {
                playerIdsToChatItems.put(item.playerId, item);
            }
        }
    }
}
