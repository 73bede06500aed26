/*
 * Drives the stockpile windows of the game through GameTestBase: each test scripts server answers
 * with reply, enters the game and opens the stockpile from the toolbar. item builds an item record
 * in the order the 8005, 12001 and 12005 answers carry it, and openStockpile puts it in the bag
 * and the medal in the medal pages. Tests then open an item's detail panel and press its buttons.
 * They wait on the current window, the current alert or shown texts, and compare the requests the
 * game sent, as hex strings, with the expected ones.
 */
package ui.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;
import app.ui.anim.RewardDialog;

/**
 * The stockpile's jobs: the toolbar's stockpile icon opens the bag (8005), and its
 * items are used, recycled, decomposed, baptized and upgraded from their detail panel.
 */
@RunWith(FreshSandboxRunner.class)
public class StockpileJobsTest extends GameTestBase {

    /**
     * One 8005/12001/12005 item: ids, kind, type and subtype, name, count and recycle price; its
     * gear type and category (6, or 9 for a medal) name the list that the panels look it up in.
     */
    static String item(int id, long treasureId, int type, int subType, int kind, String name, int count, int price) {
        // Medals (type 9) go in list 9 and every other type in list 6, for example type 3 gives 6
        // and type 9 gives 9.
        int list = type == 9 ? 9 : 6;
        // id is written in several fields and also as the long after the count fields; treasureId,
        // type, subType, kind, count and price each fill their own slots, and price is written
        // twice.
        return "i:" + id + " i:" + id + " l:" + treasureId + " i:" + id + " i:" + list + " i:" + list + " b:" + type + " i:" + subType
                + " i:" + kind + " i:0 b:0 i:0 i:0 l:" + id + " i:1 i:" + count + " s:" + name
                + " s:\"\" s:\"\" i:0 i:0 i:0 b:0 s:About" + name + " s:\"\" s:\"\" s:\"\" s:\"\" i:0 s:\"\" s:\"\""
                + " s:\"\" s:\"\" i:" + price + " i:" + price + " s:\"\" s:Gold i:0 i:0 i:0 i:0";
    }

    /**
     * Type 3 with no treasure id, four pieces and price 0; most tests use it as the bag's item.
     */
    static final String SHELL = item(31, 0, 3, 0, 0, "Shell", 4, 0);
    /** A medal (type 9), listed by the bag's 12005 pages. */
    static final String MEDAL = item(41, 7, 9, 0, 0, "Medal", 1, 0);
    /** 5 x Gem, as a reward entry (EquipInfo). */
    static final String GEM = "i:5 i:5 b:4 s:Gem s:\"\" i:5 i:1 s:\"\" i:0 i:0";

    /** Starts the game with the bag holding the item, and opens the stockpile from the toolbar. */
    GameActivityDK openStockpile(String item, String medal) throws Exception {
        // The answers for 8005 and 12001 both carry the item, and the one for 12005 carries the
        // medal, so the bag and the medal tab each have one entry.
        reply("8005 1 i:0 i:0 i:0 i:0 i:1 " + item + "\n12001 1 i:1 " + item
                + "\n12005 1 i:1 i:1 i:1 i:1 i:1 " + medal);
        GameActivityDK game = enterGame();
        openToolbarIcon(7);
        // Waits for "Shell" whatever item is passed, so every caller's item is named Shell.
        waitFor("the stockpile", () -> game.mGameWindowManager.currentWindow instanceof StockpilePanel
                && texts().contains("Shell"));
        return game;
    }

    TreasureDetailPanel openDetail(GameActivityDK game, String name) throws Exception {
        clickText(name);
        // The panel replaces the stockpile as the window manager's current window, so the cast
        // below holds once the wait passes.
        waitFor("the item's detail", () -> game.mGameWindowManager.currentWindow instanceof TreasureDetailPanel);
        return (TreasureDetailPanel) game.mGameWindowManager.currentWindow;
    }

    TreasureDetailPanel openMedal(GameActivityDK game) throws Exception {
        // Switches to the medal tab by its label, which loads the 12005 page holding the medal.
        clickText(game.getString(R.string.medal));
        waitForText("Medal");
        return openDetail(game, "Medal");
    }

    /**
     * Matches a part of any shown text, unlike texts().contains, which needs a whole text to be
     * equal.
     */
    static boolean shows(String part) {
        return texts().stream().anyMatch(text -> text.contains(part));
    }

    @Test
    public void browsesTheBag() throws Exception {
        openStockpile(SHELL, MEDAL);
        // The item's count of 4 is shown as "x4".
        assertTrue(texts().toString(), texts().contains("x4"));
        assertEquals(1, requests(8005).size());
    }

    @Test
    public void sortsTheMedals() throws Exception {
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        TreasureListFragment medals = ((StockpilePanel) game.mGameWindowManager.currentWindow).infoPanel;
        clickText(game.getString(R.string.medal));
        waitForText("Medal");
        tap(R.id.button_sort);
        waitFor("the sort options", () -> medals.sortPopup != null && medals.sortPopup.isShowing());
        // Counted before the click, so the wait sees the new request and get(sent) is the first
        // one the sort sent.
        int sent = requests(12005).size();
        medals.sortOptionViews[1].performClick();
        waitFor("the sorted page", () -> requests(12005).size() > sent);
        assertEquals("0100000001010100" + "00", requests(12005).get(sent));
    }

    @Test
    public void usesAnItem() throws Exception {
        reply("8001 1 b:0 i:1 " + GEM);
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        TreasureDetailPanel detail = openDetail(game, "Shell");
        // Using asks for confirmation first; the request goes out only after the primary button.
        detail.useButton.performClick();
        waitFor("the confirmation", () -> AlertManager.getCurrent() instanceof ExchangeConfirmDialog);
        ((ExchangeConfirmDialog) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // Exactly one 8001 request, with the item and a count matching the single use.
        assertEquals(Arrays.asList("ffffffff000000000000001f0000000100000000"), requests(8001));
    }

    @Test
    public void usesABatchOfItems() throws Exception {
        reply("8001 1 b:0 i:0");
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        openDetail(game, "Shell").batchUseButton.performClick();
        waitFor("the batch", () -> game.mGameWindowManager.currentWindow instanceof BatchUseFragment);
        BatchUseFragment batch = (BatchUseFragment) game.mGameWindowManager.currentWindow;
        // The seek bar's progress becomes the count to use, which the wait confirms before
        // applying.
        batch.seekBar.setProgress(3);
        waitFor("the count", () -> batch.useCount == 3);
        tap(R.id.stock_batch_use_apply);
        confirmAlert();
        // Using a batch reloads the bag, so a second 8005 marks the end of the flow.
        waitFor("the bag's reload", () -> requests(8005).size() >= 2);
        assertEquals(Arrays.asList("ffffffff000000000000001f0000000300000000"), requests(8001));
    }

    @Test
    public void usesAnItemOnMapCoordinates() throws Exception {
        reply("8023 1");
        // Subtype 3 makes a click on the item open the coordinate dialog straight away instead of
        // the detail panel.
        GameActivityDK game = openStockpile(item(31, 0, 3, 3, 0, "Shell", 4, 0), MEDAL);
        clickText("Shell");
        waitFor("the coordinates", () -> game.mGameWindowManager.currentWindow instanceof AtomicBombUseDialog);
        ((EditText) game.findViewById(R.id.x_edit)).setText("12");
        ((EditText) game.findViewById(R.id.y_edit)).setText("34");
        tap(R.id.use_button);
        confirmAlert();
        waitForText(game.getString(R.string.nv01s673));
        assertEquals(Arrays.asList("000000000000000c00000022"), requests(8023));
    }

    @Test
    public void recyclesAnItem() throws Exception {
        reply("12045 1 i:1 " + GEM);
        // Unlike the next test's item, this one has a treasure id of 9 and type 6, and its recycle
        // goes out as 12045.
        GameActivityDK game = openStockpile(item(31, 9, 6, 0, 0, "Shell", 4, 3), MEDAL);
        openDetail(game, "Shell").recycleButton.performClick();
        waitFor("the recycle panel", () -> game.mGameWindowManager.currentWindow instanceof StockpileRecyclePanel);
        // Sliding to the end selects all four pieces, which the wait checks before recycling.
        slideToEnd();
        waitFor("four pieces", () -> ((StockpileRecyclePanel) game.mGameWindowManager.currentWindow).selectedAmount == 4);
        tap(R.id.button_treasure_recycle);
        waitFor("the confirmation", () -> AlertManager.getCurrent() instanceof InfoAlertDialog);
        // the price of four pieces at 3 each
        assertEquals("nv01s931 x12", ((InfoAlertDialog) AlertManager.getCurrent()).infoText.getText().toString());
        confirmAlert();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // the count, then the one treasure id
        assertEquals(Arrays.asList("00000004000000010000000000000009"), requests(12045));
    }

    @Test
    public void recyclesSomeOfAnItemAndGoesBackToIt() throws Exception {
        // one of the four Shells recycled (8003) for 5 x Gem
        reply("8003 1 " + GEM);
        // Type 3 with no treasure id; the recycle goes out as 8003, and without sliding only part
        // of the stack is recycled.
        GameActivityDK game = openStockpile(item(31, 0, 3, 0, 0, "Shell", 4, 3), MEDAL);
        openDetail(game, "Shell").recycleButton.performClick();
        waitFor("the recycle panel", () -> game.mGameWindowManager.currentWindow instanceof StockpileRecyclePanel);
        tap(R.id.button_treasure_recycle);
        confirmAlert();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // With pieces left, the game returns to the item's detail panel rather than the bag.
        assertTrue(game.mGameWindowManager.currentWindow instanceof TreasureDetailPanel);
    }

    @Test
    public void decomposesAMedal() throws Exception {
        reply("12009 1 i:1 s:\"\" i:77 i:2");
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        openMedal(game);
        // The first tap is on the detail panel and opens the decompose window; the second uses
        // that window's own button.
        tap(R.id.decompose_button);
        waitFor("the decompose window", () -> game.mGameWindowManager.currentWindow instanceof DecomposeWindow);
        tap(R.id.decompose_button);
        confirmAlert();
        // The reward's 77 comes from the scripted 12009 answer.
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("77"));
        assertEquals(Arrays.asList("00000001000000010000000000000007"), requests(12009));
    }

    /** 12010: the medal's name, level, colour, property type, property, description, count and state. */
    static final String BAPTIZE_INFO = "12010 1 s:Medal s:Lv1 i:2 i:1 s:Attack+1 s:Sharp i:3 b:0"
            /* the server's configuration (6) with the three bonus values that the buttons name */
            + "\n6 1 b:1 b:1 l:0 l:0 i:0 b:0 b:0 b:0 b:0 b:1 b:1 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0"
            + " b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0 i:4 i:0 i:10 i:20 i:30 i:0";

    /**
     * The wait for "Attack+1" shows the 12010 answer has been applied to the panel.
     */
    BaptizePanel openBaptize(GameActivityDK game) throws Exception {
        openMedal(game);
        tap(R.id.baptize_button);
        waitFor("the baptize panel", () -> game.mGameWindowManager.currentWindow instanceof BaptizePanel
                && texts().contains("Attack+1"));
        return (BaptizePanel) game.mGameWindowManager.currentWindow;
    }

    @Test
    public void baptizesAMedal() throws Exception {
        reply(BAPTIZE_INFO + "\n12011 1 s:Attack s:+1 s:+5");
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        openBaptize(game);
        tap(R.id.baptize_btn);
        confirmAlert();
        waitFor("the result", () -> shows("+5"));
        // the medal's item id (41), then the property type (1) that 12010 gave
        assertEquals(Arrays.asList("000000000000002900000001"), requests(12011));
        // 12010 has been asked twice by then: once when the panel opened and once more in the
        // baptize flow.
        assertEquals(2, requests(12010).size());
    }

    @Test
    public void acceptsOrCancelsTheBaptize() throws Exception {
        reply(BAPTIZE_INFO + "\n12046 1 b:2 s:Kept");
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        openBaptize(game);
        tap(R.id.baptize_xueshi);
        confirmAlert();
        waitForText("Kept");
        // Changes only the next 12046 answer; the earlier info answers still apply.
        reply("12046 1 b:1 s:Dropped");
        tap(R.id.baptize_xueshi);
        // A second tap on the same button brings up no alert, so that choice is taken once.
        assertTrue("accepted once", !AlertManager.isShowing);
        tap(R.id.baptize_junshi);
        confirmAlert();
        waitForText("Dropped");
        // The two requests are listed in the order of the taps: first the accept, then the cancel.
        assertEquals(Arrays.asList("020000000000000029", "010000000000000029"), requests(12046));
    }

    @Test
    public void upgradesAMedal() throws Exception {
        reply("12007 1 s:Attack+1 s:Attack+2 s:10 s:20");
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        openMedal(game);
        tap(R.id.upgrade_button);
        waitFor("the upgrade's cost", () -> shows("Attack+2"));
        assertEquals(Arrays.asList("0000000000000029"), requests(12007));
    }

    @Test
    public void redeemsARewardCode() throws Exception {
        reply("7003 1 i:1 " + GEM);
        GameActivityDK game = openStockpile(SHELL, MEDAL);
        tap(R.id.button_reword);
        waitFor("the code alert", () -> AlertManager.getCurrent() instanceof RewardCodeAlert);
        ((EditText) game.findViewById(R.id.edittext_reword_codes)).setText(" GIFT1 ");
        confirmAlert();
        waitFor("the reward", () -> texts().contains("Gem"));
        // The expected request is written with a space for readability and compared with the space
        // removed.
        assertEquals(Arrays.asList("000547494654 31".replace(" ", "")), requests(7003));
    }
}
