/*
 * Decodes one purchasable card from a packet in a fixed field order, so the reads must keep this
 * sequence. After the basic fields it reads count bonuses, then rewardCount extras, then an expiry
 * only when rewardCount is positive. Next comes a flag byte that may append one more extra, and a
 * description is read last.
 */
package app.model2;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Product
 */
public class CardProduct {
    public int itemId;
    public String productId;
    public String cardType;
    public int amount;
    public String name;
    public float price;
    public int unit;
    public String icon;
    public String priceText;
    public long expireTime;

    public int showCount;
    public ArrayList<CardBonus> rewards;
    public int count;
    public ArrayList<CardReward> extras;
    public int rewardCount;
    public byte flag;
    public String customLabel;
    public String desc;

    public void readFrom(PacketBuffer pbuffer) {
        itemId = pbuffer.readInt();
        productId = pbuffer.readString();
        cardType = pbuffer.readString();

        amount = pbuffer.readInt();
        name = pbuffer.readString();
        priceText = pbuffer.readString();
        // price is parsed from its text form. A non-numeric priceText throws NumberFormatException
        // and stops the read.
        price = Float.parseFloat(priceText);
        unit = pbuffer.readInt();
        icon = pbuffer.readString();

        count = pbuffer.readInt();
        rewards = new ArrayList<CardBonus>(count);
        for (int i = 0; i < count; ++i) {
            CardBonus cb = new CardBonus();
            cb.readFrom(pbuffer);
            rewards.add(cb);
        }

        // showCount starts equal to rewardCount and is incremented for a flagged extra, so after
        // readFrom it equals extras.size(), while rewardCount keeps the server count.
        showCount = rewardCount = pbuffer.readInt();
        extras = new ArrayList<CardReward>();
        for (int i = 0; i < rewardCount; ++i) {
            CardReward cr = new CardReward();
            cr.readFrom(pbuffer);
            extras.add(cr);
        }
        if (rewardCount > 0) {
            expireTime = pbuffer.readLong();
            // A non-positive expiry becomes -100, which the row countdown shows as 00:00:00.
            if (expireTime <= 0) {
                expireTime = -100L;
            }
        }

        flag = pbuffer.readByte();
        // The flagged extra takes its name and level from the packet and has a fixed value of 1.
        if (flag == 1) {
            ++showCount;
            CardReward extra = new CardReward();
            extra.name = pbuffer.readString();
            extra.value = 1;
            extra.level = pbuffer.readInt();
            extras.add(extra);
        }

        desc = pbuffer.readString();
    }
}
