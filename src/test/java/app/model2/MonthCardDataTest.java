/*
 * Feeds a hand-built PacketBuffer into the month card list from CardDataFactory and checks the
 * parsed CardProduct. The buffer is written field by field in the order the list reads it and
 * rewound with setPosition(0). resultCode is set to 1 before handleResponse is called.
 */
package app.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.connection.buffer.PacketBuffer;

/**
 * The month card list (id 7, served by CardDataFactory): a product flagged 1 shows one reward
 * more than the server lists, and an expiry of zero or less reads as already over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonthCardDataTest {

    @Test
    public void flaggedProductShowsItsExtraRewardAndExpiredTime() {
        MonthCardData data = (MonthCardData) new CardDataFactory().fetch(7);
        // A second factory's fetch(7) returns the same object, so the list is shared rather than
        // made per factory.
        assertSame(data, new CardDataFactory().fetch(7));

        PacketBuffer reply = new PacketBuffer();
        reply.writeByte(1);
        reply.writeString("Cards");
        reply.writeInt(1);
        reply.writeInt(31);
        reply.writeString("card.month");
        reply.writeString("monthCard");
        reply.writeInt(300);
        reply.writeString("Month card");
        reply.writeString("25.5");
        reply.writeInt(4);
        reply.writeString("icon");
        reply.writeInt(1);
        reply.writeByte(1);
        reply.writeInt(10);
        reply.writeInt(1);
        reply.writeString("Diamonds");
        reply.writeInt(100);
        reply.writeInt(2);
        // This expiry of 0 is read back as -100.
        reply.writeLong(0L);
        reply.writeByte(1);
        reply.writeString("Medal");
        reply.writeInt(3);
        reply.writeString("desc");
        reply.setPosition(0);
        data.resultCode = 1;
        data.handleResponse(reply);

        CardProduct card = data.items.get(0);
        assertEquals(25.5f, card.price, 0f);
        // rewardCount keeps the server's one reward, showCount adds the extra one, and the extra
        // at index 1 is the Medal with value 1.
        assertEquals(1, card.rewardCount);
        assertEquals(2, card.showCount);
        assertEquals("Medal", card.extras.get(1).name);
        assertEquals(1, card.extras.get(1).value);
        assertEquals(-100L, card.expireTime);
        assertEquals("desc", card.desc);
    }
}
