/*
 * Each test passes reply the server's answers, one message per line as a code, a 1 and fields with
 * a one-letter prefix. It then enters the game through GameTestBase, taps through the main screen
 * to an offer's window and buys or spins. Every tap waits on waitFor until the window or view it
 * needs is showing. A purchase ends when the SDK starts its LoginActivity as the cashier. Each
 * test then checks the requests the game sent for one message code.
 */
package app.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.platformsdk.LoginActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import alert.AlertManager;
import app.baidu.splash.MonthCardFragment;
import app.ui.anim.RewardDialog;

/**
 * The offers' jobs: the gift cards (1036), the triggered offers (1035) and the month
 * cards (7) that the main screen shows, each bought through the platform SDK's cashier; and the
 * lottery wheel (22029, 22030), whose button shows while the activities' reply (22001) says it is on.
 */
@RunWith(FreshSandboxRunner.class)
public class OfferJobsTest extends GameTestBase {

    /** One offer (PurchaseInfo): "Week pack", product gift.week, 6.00, holding 5 x Gem. */
    static final String OFFER = "l:9 s:gift.week s:\"Week pack\" s:\"\" s:Nice i:1 s:6.00 s:\"6 yuan\" l:0 l:3600000 i:1 i:1"
            + " i:1 i:5 i:5 b:4 s:Gem s:1 i:5 i:1 s:\"\" i:0 i:0";

    /** Waits for the cashier that the platform SDK opens to pay the offer. */
    void waitForCashier(GameActivityDK game) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals. getNextStartedActivity hands each started intent out
        // once, so the one it returns must be kept for the assertion.
        Intent[] cashier = new Intent[1];
        waitFor("the cashier", () -> (cashier[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), cashier[0].getComponent().getClassName());
    }

    @Test
    public void buysAGiftCard() throws Exception {
        // A 1037 answer with one long follows the gift list. The buy tap sends a 1037 request,
        // whose body is compared as a hex string.
        reply("1036 1 i:1 i:1 s:Weekly i:1 " + OFFER + "\n1037 1 l:77");
        GameActivityDK game = enterGame();
        waitFor("the gift button", () -> game.findViewById(R.id.activity_gift_button).isShown());
        tap(R.id.activity_gift_button);
        // The wait holds until GiftTab is current and the offer's title is among the drawn texts,
        // so the buy tap lands on a filled list.
        waitFor("the gift cards", () -> game.mGameWindowManager.currentWindow instanceof GiftTab
                && texts().contains("Week pack"));
        tap(R.id.activity_gift_buy_button);
        waitForCashier(game);
        assertEquals(Arrays.asList("0009676966742e7765656b"), requests(1037));
    }

    @Test
    public void claimsATriggeredOffer() throws Exception {
        reply("1035 1 i:1 " + OFFER + " i:0");
        GameActivityDK game = enterGame();
        waitFor("the offer's icon", () -> game.findViewById(R.id.trigger_icon).isShown());
        tap(R.id.trigger_icon);
        waitFor("the offer", () -> game.mGameWindowManager.currentWindow instanceof TriggerTab
                && texts().contains("Week pack"));
        tap(R.id.trigger_buy_button);
        waitForCashier(game);
        // By the time the cashier opens, exactly two 1035 requests must have been recorded.
        assertEquals(2, requests(1035).size());
    }

    @Test
    public void spinsTheWheel() throws Exception {
        // The slot list is a count of 14 followed by 14 slots. Slot i carries i twice, a prize
        // named Prizei, a field of i % 4 and one of 100 + i. For example, slot 3 holds 3, 3,
        // Prize3, 3 and 103, which matches the slot the 22030 answer below names.
        StringBuilder slots = new StringBuilder("i:14");
        for (int i = 0; i < 14; i++) {
            slots.append(" i:" + i + " i:" + i + " b:4 s:Prize" + i + " s:1 i:1 i:0 s:\"\" i:" + i % 4 + " i:" + (100 + i));
        }
        // 22031, 22001 and 22009 are answered as well as the wheel's own 22029 and 22030. The
        // first field of 22001, true here, is what the class comment says keeps the wheel's button
        // shown.
        reply("22031 1 i:0\n22001 1 b:1 i:0 b:0\n22009 1 i:0"
                + "\n22029 1 b:1 l:3600000 s:Rules b:0 b:5 i:-1 s:\"\" i:0 i:0 i:0 " + slots
                + "\n22030 1 i:1 i:0 i:1 i:103 i:1 i:3 i:3 b:4 s:Prize3 s:1 i:1 i:0 s:\"\" i:3 i:103");
        GameActivityDK game = enterGame();
        tap(R.id.icon_activities);
        waitFor("the wheel's button", () -> game.findViewById(R.id.wheel_layout).isShown());
        tap(R.id.wheel_icon);
        waitFor("the wheel", () -> game.mGameWindowManager.currentWindow instanceof WheelPanel);
        // wheel_skip is tapped before wheel_once. The single spin must then record exactly one
        // 22030 request with body "01".
        tap(R.id.wheel_skip);
        tap(R.id.wheel_once);
        waitFor("the prize", () -> AlertManager.getCurrent() instanceof RewardDialog);
        assertEquals(Arrays.asList("01"), requests(22030));
    }

    @Test
    public void buysAMonthCard() throws Exception {
        // One card, Month card, priced 25.5, is listed. Buying it records a 7 request that is
        // compared as a hex string.
        reply("7 1 b:1 s:Cards i:1 i:31 s:card.month s:monthCard i:300 s:\"Month card\" s:25.5 i:1 s:\"\" i:0 i:0 b:0 s:Daily");
        GameActivityDK game = enterGame();
        tap(R.id.resbar_pay_button);
        waitFor("the cards", () -> game.mGameWindowManager.currentWindow instanceof MonthCardFragment
                && texts().contains("Month card"));
        tap(R.id.card_row_buy);
        waitForCashier(game);
        assertEquals(Arrays.asList("010009303032303330303031"), requests(7));
    }
}
