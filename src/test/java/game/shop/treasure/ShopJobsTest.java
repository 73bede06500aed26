/*
 * Drives the shop and buff screens in a fresh sandbox, queuing canned server replies with reply
 * and then checking the encoded requests the game sent under each command number. The builders
 * player and shop make the reply lines the shop tests share, and openShop queues them, enters the
 * game and waits until the item's name is on screen. Each test taps through the screens and waits
 * for a window, alert or text that marks its step as done before it compares requests.
 */
package game.shop.treasure;

import static org.junit.Assert.assertEquals;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import alert.AlertManager;
import app.share.coordinate.PayConfirmDialog;

/**
 * The shop's jobs: the toolbar's shop icon opens the shop (7009) with a page per
 * chest (7004); an item is bought (7001, paid from the stock) or, as a limited offer, loaded
 * (7007) and bought (7008). The main screen's buff icon lists the buffs (8022) and
 * a buff's items (8007), and buys a buff's time (1007, then 1005, 8007, 1 and 8022) or uses an item
 * on an active buff (8021, then 1005, 8007 and 8020).
 */
@RunWith(FreshSandboxRunner.class)
public class ShopJobsTest extends GameTestBase {

    /** The player's state (1005) with that stock. */
    static String player(int stock) {
        // The stock is the fourth field and the only one that varies; player(500) and player(5)
        // put it on either side of the item's price of 10 in shop, which decides between buying
        // and the payment offer.
        return "1005 1 i:100 i:0 i:0 i:" + stock + " i:0 i:0 i:0 s:\"\" i:0 i:0 i:5 l:5001 i:0 i:0 i:0 b:0 i:0";
    }

    /**
     * One chest, "Chests", holding one item of price 10 in that state (0 and 1: limited offers),
     * and the empty bag that a purchase reloads.
     */
    static String shop(int state) {
        // The state is appended as the chest's last field: shop(2) leads to the ordinary
        // ChestBuyPage in buysAnItem, while shop(1) leads to the limited offer's LimitBuyPage in
        // buysALimitedOffer.
        return "7009 1 i:1 i:1 s:Chests\n7004 1 i:1 i:21 s:Helmet s:Strong s:\"\" i:10 i:12 i:1 l:0 b:0 i:0 i:0 i:0 b:" + state
                + "\n8005 1 i:0 i:0 i:0 i:0 i:0";
    }

    GameActivityDK openShop(String replies) throws Exception {
        reply(replies);
        GameActivityDK game = enterGame();
        openToolbarIcon(6);
        // The wait also needs Helmet, the item's name from the 7004 reply, not only the window, so
        // the chest page has loaded before a test taps its buy button.
        waitFor("the shop", () -> game.mGameWindowManager.currentWindow instanceof ShopTreasureList
                && texts().contains("Helmet"));
        return game;
    }

    @Test
    public void buysAnItem() throws Exception {
        // The 7001 reply's 490 is the stock of 500 less the item's price of 10.
        GameActivityDK game = openShop(player(500) + "\n" + shop(2) + "\n7001 1 i:490");
        tap(R.id.item_buy);
        waitFor("the item's page", () -> game.mGameWindowManager.currentWindow instanceof ChestBuyPage);
        tap(R.id.button_pay);
        waitForText(game.getString(R.string.S109));
        assertEquals(Arrays.asList("0000001500000001ffffffff000000"), requests(7001));
    }

    @Test
    public void offersPaymentWhenTheStockIsShort() throws Exception {
        // With a stock of 5 against a price of 10, paying leads to the PayConfirmDialog and sends
        // no 7001, so no 7001 reply is queued.
        GameActivityDK game = openShop(player(5) + "\n" + shop(2));
        tap(R.id.item_buy);
        waitFor("the item's page", () -> game.mGameWindowManager.currentWindow instanceof ChestBuyPage);
        tap(R.id.button_pay);
        waitFor("the payment offer", () -> AlertManager.getCurrent() instanceof PayConfirmDialog);
        assertEquals(0, requests(7001).size());
    }

    @Test
    public void buysALimitedOffer() throws Exception {
        GameActivityDK game = openShop(shop(1) + "\n7007 1 i:3 i:21 s:Crown s:Shiny s:\"\" i:10 i:1 i:1 i:5 i:5 l:3600"
                + "\n7008 1");
        tap(R.id.item_buy);
        waitFor("the offer", () -> game.mGameWindowManager.currentWindow instanceof LimitBuyPage
                && texts().contains("Crown"));
        tap(R.id.buy_btn);
        waitForText(game.getString(R.string.S109));
        // The offer is loaded twice with the same request, and the assertion holds that count, so
        // loading it once more or once less fails the test.
        assertEquals(Arrays.asList("0000000100000015", "0000000100000015"), requests(7007));
        assertEquals(Arrays.asList("000000030000000100000001"), requests(7008));
    }

    @Test
    public void viewsTheBuffs() throws Exception {
        reply("8022 1 l:0 l:0\n8007 1 i:1 i:61 s:\"Peace shield\" i:2 i:1 l:3600000 i:1 l:3600 l:0");
        GameActivityDK game = enterGame();
        tap(R.id.icon_player_buff);
        waitFor("the buffs", () -> game.mGameWindowManager.currentWindow instanceof BuffListPanel);
        // Clicking the S10266 entry opens BuffInfoPanel, and the wait needs Peace shield, the name
        // from the 8007 reply, so the buff's items have arrived.
        clickText(game.getString(R.string.S10266));
        waitFor("the buff's items", () -> game.mGameWindowManager.currentWindow instanceof BuffInfoPanel
                && texts().contains("Peace shield"));
        assertEquals(Arrays.asList("00000065"), requests(8007));
    }

    @Test
    public void speedsUpABuff() throws Exception {
        reply("8022 1 l:0 l:0\n8007 1 i:1 i:61 s:\"Peace shield\" i:2 i:1 l:3600000 i:1 l:3600 l:0\n1007 1 s:Bought");
        GameActivityDK game = enterGame();
        tap(R.id.icon_player_buff);
        waitFor("the buffs", () -> game.mGameWindowManager.currentWindow instanceof BuffListPanel);
        clickText(game.getString(R.string.S10266));
        waitFor("the buff's items", () -> texts().contains("Peace shield"));
        tap(R.id.speed_item_button);
        confirmAlert();
        // bought (1007), then the player, the items, the time and the buff again (8022), which closes the panel
        waitFor("the buff again", () -> requests(8022).size() == 2);
        waitForText(game.getString(R.string.S109));
        assertEquals(Arrays.asList("0000003d00000000"), requests(1007));
    }

    @Test
    public void speedsUpAnActiveBuffWithAnItem() throws Exception {
        // the buff 5 (8020's group 101) an hour on; an item of it used (8021), then the player, the items and the buffs again
        reply("8020 1 i:1 i:101 i:1 i:5 i:5 s:Shielded l:3600000 i:0\n8022 1 l:0 l:0\n"
                + "8007 1 i:1 i:61 s:\"Peace shield\" i:2 i:1 l:3600000 i:1 l:3600 l:0\n8021 1");
        GameActivityDK game = enterGame();
        tap(R.id.icon_player_buff);
        waitFor("the buffs", () -> game.mGameWindowManager.currentWindow instanceof BuffListPanel);
        // The title is looked up in StatusManager for buff 5, the id in the 8020 reply, so the
        // click follows that reply's buff rather than a fixed text.
        clickText(game.getString(app.game.message.StatusManager.getInstance().getTitleResId(5)));
        waitFor("the buff's items", () -> texts().contains("Peace shield") && texts().contains("Shielded"));
        tap(R.id.speed_item_button);
        confirmAlert();
        waitForText(game.getString(R.string.nv01s673));
        // Only the first 8007 request is compared, because the items are fetched again after the
        // item is used.
        assertEquals(Arrays.asList("00000069"), requests(8007).subList(0, 1));
        assertEquals(Arrays.asList("0000003d"), requests(8021));
    }
}
