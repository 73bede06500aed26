/*
 * Sends a rank as one int and, on a successful reply, replaces info with the UnionDetail decoded
 * from the rest of the packet. setRank has to run before createResponse, or rank 0 is sent.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5033: the details of the union at a rank (ShowReportTask, RequestArmyCommand), shown by
 * UnionInfoPage and TorvaNorRankPage.
 */
public class TorvaNorRankResult extends BaseCommand {
    public int rank;
    /**
     * Starts as an empty detail so that info is never null, even before any reply or after a
     * failed one.
     */
    public UnionDetail info = new UnionDetail();

    public TorvaNorRankResult() {
        commandId = 5033;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(rank);
        return buffer;
    }

    /**
     * Reads the union's details.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any result other than 1, info keeps the detail of the last successful reply, or the
        // empty one.
        if (resultCode != 1) {
            return;
        }
        // A new object replaces the old one rather than updating it, so no field of an earlier
        // reply carries into the new one.
        info = new UnionDetail(packet);
    }

    /**
     * The union's id, names, badge, points, rank and prestige, members, capital and join mode
     * (1: anyone may join, 0: applications only).
     */
    public static class UnionDetail {
        public long unionId;
        public String name;
        public String leaderName;
        public String initiatorName;
        public String badgeUrl;
        public long points;
        public int rank;
        public int prestige;
        public int currentMembers;
        public int maxMembers;
        public byte hasCapital;
        public int capitalLevel;
        public byte joinMode;

        public UnionDetail() {
        }

        /**
         * Reads the fields in declaration order.
         */
        public UnionDetail(PacketBuffer packet) {
            unionId = packet.readLong();
            name = packet.readString();
            leaderName = packet.readString();
            initiatorName = packet.readString();
            badgeUrl = packet.readString();
            points = packet.readLong();
            rank = packet.readInt();
            prestige = packet.readInt();
            currentMembers = packet.readInt();
            maxMembers = packet.readInt();
            hasCapital = packet.readByte();
            // Read whether hasCapital is set or not, so every record has the same length and
            // joinMode always follows at the same place.
            capitalLevel = packet.readInt();
            joinMode = packet.readByte();
        }
    }
}
