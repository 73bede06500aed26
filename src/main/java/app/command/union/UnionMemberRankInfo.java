/*
 * Sends no body of its own and, on a successful reply, reads a count and then that many
 * UnionMemberRankItem records into a fresh items list.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5049: the union members' war scores (RankMemberScoreTab).
 */
public class UnionMemberRankInfo extends BaseCommand {
    public int count;
    public ArrayList<UnionMemberRankItem> items = new ArrayList<UnionMemberRankItem>();

    public UnionMemberRankInfo() {
        commandId = 5049;
    }

    /**
     * Reads count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Other results leave count and items as they were, which is the empty list on a fresh
        // object.
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        items = new ArrayList<UnionMemberRankItem>(count);
        for (int i = 0; i < count; i++) {
            items.add(new UnionMemberRankItem(packet));
        }
    }
}
