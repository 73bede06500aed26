/*
 * Builds one 8001 request from either of two call patterns and parses its reply by result code.
 * sendGearRequest fixes index at -1 and uses an empty selection, while setup takes all four
 * values. One of them must run before createResponse, which writes the values in order.
 * handleResponse fills status and rewardItems on result 1, or the three price fields on result 2,
 * and leaves the other group untouched.
 */
package app.command.item;

import android.util.SparseIntArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * 8001: opens an item: a gear box of the bag by id and amount (GearActionTask), or a reward
 * choice by index, item id, amount and the chosen rewards (ConfirmRewardClickListener). The
 * reply's status 1 skips the reward dialog; result 2 comes with the price of the missing items.
 */
public class ArmyRequestCommand extends BaseCommand {
    public int index;
    public long itemId;
    public int amount;
    public SparseIntArray selection = new SparseIntArray();

    public byte status;
    public ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();
    public int unitPrice;
    public int quantity;
    public String currencyName;

    public ArmyRequestCommand() {
        commandId = 8001;
    }

    public void sendGearRequest(long itemId, int amount) {
        // The index is fixed at -1 and the selection replaced with an empty one, so values left by
        // an earlier setup on this instance are never sent.
        this.index = -1;
        this.itemId = itemId;
        this.amount = amount;
        this.selection = new SparseIntArray();
    }

    public void setup(int index, long itemId, int amount, SparseIntArray selection) {
        this.index = index;
        this.itemId = itemId;
        this.amount = amount;
        // The map is stored by reference, so changing it before createResponse changes what is
        // sent.
        this.selection = selection;
    }

    /**
     * Writes index, itemId, amount, then the selection's size and its key and value pairs.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(index);
        buffer.writeLong(itemId);
        buffer.writeInt(amount);
        // Pairs follow SparseIntArray's ascending key order; for example, {7=2, 3=1} writes 2,
        // then 3, 1, then 7, 2.
        buffer.writeInt(selection.size());
        for (int i = 0; i < selection.size(); i++) {
            buffer.writeInt(selection.keyAt(i));
            buffer.writeInt(selection.valueAt(i));
        }
        return buffer;
    }

    /**
     * Result 1 reads status, the reward count and rewards; result 2 reads unitPrice, quantity
     * and currencyName.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode == 1) {
            status = packet.readByte();
            int count = packet.readInt();
            // A new list on each success, so a reply with count 0 leaves rewardItems empty.
            rewardItems = new ArrayList<EquipInfo>(count);
            for (int i = 0; i < count; i++) {
                EquipInfo entry = new EquipInfo();
                entry.readFrom(packet);
                rewardItems.add(entry);
            }
        } else if (resultCode == 2) {
            // Any result other than 1 or 2 reads nothing and keeps the earlier values.
            unitPrice = packet.readInt();
            quantity = packet.readInt();
            currencyName = packet.readString();
        }
    }
}
