/*
 * Sends one player id as request 24002 and decodes that player's profile into public fields.
 * setPlayerId must run before createResponse, and the id is the whole request body. On result 1,
 * handleResponse reads strings, bytes, longs and ints in a fixed wire order. On any other result
 * every profile field keeps what the previous reply left, so a reused instance can still show the
 * earlier player.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Another player's profile: rank, position, alliance and scores, and how the player relates to
 * them (2: blacklisted).
 * <p>PID: 24002</p>
 */
public class TargetPlayerInfo extends BaseCommand {
    public long playerId;

    public String name;
    public String portraitUrl;
    public byte relationType;
    public long points;
    /** 1 when the player is in an alliance. */
    public byte allianceStatus;
    public long unionId;
    public String armyName;
    public String unionBadge;
    public int jobIndex;
    public int rankIndex;
    public int positionIndex;
    public long reputation;
    public long influence;
    public long cityCount;
    public long peopleCount;
    public String challengeScore;
    public int count;
    public long startTime;

    public TargetPlayerInfo() {
        this.commandId = 24002;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(playerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            name = buffer.readString();
            portraitUrl = buffer.readString();
            // relationType and allianceStatus are single bytes placed between a string and a long;
            // reading either as an int would shift every later field.
            relationType = buffer.readByte();
            points = buffer.readLong();
            allianceStatus = buffer.readByte();
            unionId = buffer.readLong();
            armyName = buffer.readString();
            unionBadge = buffer.readString();
            jobIndex = buffer.readInt();
            rankIndex = buffer.readInt();
            positionIndex = buffer.readInt();
            reputation = buffer.readLong();
            influence = buffer.readLong();
            cityCount = buffer.readLong();
            peopleCount = buffer.readLong();
            // challengeScore arrives as text, unlike the long scores read just before it.
            challengeScore = buffer.readString();
            count = buffer.readInt();
            startTime = buffer.readLong();
        }
    }
}
