/*
 * Drives the game's city screens end to end under a Robolectric runner. Each test sets up canned
 * server replies as text lines, enters the game, and clicks through the city menu, building menus
 * and windows. It then waits for the expected window or text and checks the hex payload the client
 * sent under each command number. The helpers hold the shared steps: tap sends a down and up pair
 * to the game surface, and tapMenu finds a building's centre on the city scene and the matching
 * button of its pop menu. openCityMenu, openTraining and openFarmPanel bring up the screens
 * several tests start from, and the reply constants are shared, so changing one reply format
 * touches several tests.
 */
package app.city.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import android.widget.EditText;
import app.battle.line.Army;
import app.battle.line.BaseMapView;
import app.battle.line.BuildingPopMenu;
import app.command.GameProtocolUtil;
import app.command.city.CityForm;
import app.command.city.CityFormList;
import app.factory.view.TrainingQueueDialog;
import app.mainui.MainUi;
import app.norvodex.movecity.ActionConfirmDialog;
import app.norvodex.movecity.CityRenameDialog;
import app.norvodex.movecity.MoveCityTabs;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import dialog.confirm.NumberInputDialog;
import ui.resourcebar.ResourceBarView;

import java.time.Duration;

/**
 * The city's jobs, from the main screen: the city menu (the city card opens it), its pages and
 * what they open, the buildings' windows and the build queue.
 */
@RunWith(FreshSandboxRunner.class)
public class CityJobsTest extends GameTestBase {

    /** The replies of the city menu's batch (ItemUseCommand): population, status, fields. */
    static final String MENU = "2003 1 i:5 i:1 i:0 i:1 i:101 i:40 i:4 l:0 i:0\n2027 1 i:77 i:1 i:3 i:1 i:25 i:0\n"
            + "11027 1 i:0\n15006 1 i:1 i:3 s:Fieldland b:-1 i:2 i:0 i:0 b:1 i:30 i:40 l:0\n19005 1 i:0\n23002 1 i:0\n19009 1 i:0";

    /** The unit tables (3007) with the unit 101, "Rifles". */
    public static final String UNITS = "3007 1 i:1 i:101 s:Rifles i:10 i:5 i:1 i:1 i:101 s:Rifles i:10 i:5 i:1";

    /** Taps a point of the game's scene. */
    public static void tap(int x, int y) {
        // Both events share this down time and the up is stamped 50 ms later, so the pair reads as
        // a short tap at one point rather than a drag.
        long now = SystemClock.uptimeMillis();
        // The coordinates go in unchanged, so callers must give them in the surface view's own
        // pixels.
        GameActivity.GAME_ACT.gameSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        GameActivity.GAME_ACT.gameSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Enters the building of that slot of the city scene: a tap on it, then on its menu's enter button. */
    public static void enterBuilding(int slot) throws InterruptedException {
        // tapMenu throws an AssertionError when the building's menu has no button whose action is
        // "menuenter".
        tapMenu(slot, "menuenter");
    }

    /** Taps the building of that slot of the city scene, then the button of its menu with that action. */
    public static void tapMenu(int slot, String action) throws InterruptedException {
        // The cast holds only while the current scene is the city map; on any other scene it
        // throws ClassCastException.
        BaseMapView city = (BaseMapView) GameActivity.GAME_ACT.getCurrScene();
        // The slot indexes cells directly, so a slot past the array's end throws instead of
        // failing the lookup quietly.
        Army building = city.cells[slot];
        // Width and height are scaled by the map's scale before halving to hit the centre: at
        // scale 0.5, a building 200 wide at x 100 is tapped at 100 + 50 = 150.
        tap(building.getX() + (int) (building.getWidth() * city.getScale() / 2),
                building.getY() + (int) (building.getHeight() * city.getScale() / 2));
        // The menu appears in answer to the tap, and waiting here keeps the button lookup below
        // from reading a null menu.
        waitFor("the building's menu", () -> city.actionMenu != null);
        // the frames in which the menu's buttons move out to their places
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            city.draw(canvas, GameActivity.GAME_ACT.gameSurfaceView.paint);
        }
        // The menu is read after those frames, so its buttons hold their settled positions.
        BuildingPopMenu menu = city.actionMenu;
        // The three buttons are checked in order, and null ones are skipped. Only the first button
        // whose action matches gets the tap.
        for (BuildingPopMenu.PopMenuButton button : new BuildingPopMenu.PopMenuButton[] {menu.firstButton, menu.secondButton, menu.thirdButton}) {
            if (button != null && action.equals(button.getAction())) {
                // Left and top plus half the size gives the button's centre, in the same surface
                // coordinates that tap expects.
                tap(button.left + button.width / 2, button.top + button.height / 2);
                return;
            }
        }
        // Getting here means none of the three buttons carried the requested action.
        throw new AssertionError("no " + action + " in the building's menu");
    }

    /**
     * Returns null when no window is open, which is why several tests assert null to check that a
     * window has closed.
     */
    static BaseWindow window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game and taps the city card, which opens the city menu. */
    FunctionalMenuPage openCityMenu() throws Exception {
        // The menu batch is set up before entering the game, ahead of the requests it answers.
        reply(MENU);
        enterGame();
        // Seeing the city's name confirms the main screen is up before the city card is clicked.
        assertTrue(texts().contains("Stand-in City"));
        MainUi.getInstance().cityView.iconButton.performClick();
        // The click may open the window later, so the cast waits until the window really is the
        // menu page.
        waitFor("the city menu", () -> window() instanceof FunctionalMenuPage);
        return (FunctionalMenuPage) window();
    }

    @Test
    public void theCityCardOpensTheCityMenuOnItsGovernment() throws Exception {
        openCityMenu();
        // 77 is the first value of the 2027 reply in MENU, so seeing it means the government page
        // has drawn the status.
        waitForText("77");
        // 3 and 25 are the third and fifth values of that same 2027 reply. The 25 is passed
        // through the nv01s613 format string, matching how the page shows it.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("3",
                String.format(GameActivity.GAME_ACT.getString(R.string.nv01s613), 25))));
    }

    /** The player's cities (2001) with the one city under that name. */
    static String cities(String name) {
        // The name is quoted so a name with spaces stays one string, and the city id 5001 is the
        // one other tests expect as 0x1389 in their payloads.
        return "2001 1 b:0 i:1 l:5001 s:\"" + name + "\" i:100 i:100 l:1001 b:0 b:0 s:\"\" s:Commander s:\"\" i:1 i:1000"
                + " b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0";
    }

    @Test
    public void theTaxRateTypedInGoesToTheServer() throws Exception {
        openCityMenu();
        // The 2019 reply has status 1 and no fields, which is enough to answer the tax request.
        reply("2019 1");
        GameActivity.GAME_ACT.findViewById(R.id.input_button_new).performClick();
        NumberInputDialog input = (NumberInputDialog) AlertManager.getCurrent();
        // 140 is typed, yet the assertion below expects 0x64, which is 100, so the test pins the
        // value the dialog actually sends rather than the raw text.
        input.input.setText("140");
        input.buttons.get(0).alertButton.performClick();
        // The first 2027 request went out when the menu opened, so a second one shows the status
        // was read again after the tax reply.
        waitFor("the tax request and the status reloaded", () -> requests(2027).size() > 1);
        assertEquals("64", requests(2019).get(0));
    }

    @Test
    public void theCityIsRenamed() throws Exception {
        openCityMenu();
        GameActivity.GAME_ACT.findViewById(R.id.btn_cityname_modify).performClick();
        waitFor("the rename window", () -> window() instanceof CityRenameDialog);
        // The rename reply comes with a fresh city list that carries the new name, and that list
        // is what the main screen's title is checked against.
        reply("2021 1 s:Newtown\n" + cities("Newtown"));
        ((EditText) GameActivity.GAME_ACT.findViewById(R.id.edt_new_name)).setText("Newtown");
        GameActivity.GAME_ACT.findViewById(R.id.button_confirm).performClick();
        waitFor("the city menu again", () -> window() instanceof FunctionalMenuPage);
        // The payload is city 5001 as 16 hex digits, then the name's length 7 as four hex digits,
        // then the name itself.
        assertEquals("0000000000001389" + "0007" + "4e6577746f776e", requests(2021).get(0));
        assertEquals("Newtown", MainUi.getInstance().cityView.cityTitle.getText().toString());
    }

    @Test
    public void theCityMovesToTheChosenArea() throws Exception {
        openCityMenu();
        // The 15013 reply feeds the move-city tabs, and its last value, 40, is what the page shows
        // as "40%".
        reply("15013 1 i:1 i:500 i:1 i:3 i:12 i:40");
        GameActivity.GAME_ACT.findViewById(R.id.btn_move_city).performClick();
        waitFor("the move-city tabs", () -> window() instanceof MoveCityTabs);
        waitForText("40%");
        reply("2025 1");
        GameActivity.GAME_ACT.findViewById(R.id.apply_button_a).performClick();
        // The apply button raises a confirm alert, and the cast expects that alert to be the
        // current one.
        ActionConfirmDialog confirm = (ActionConfirmDialog) AlertManager.getCurrent();
        confirm.primaryButton.alertButton.performClick();
        // The move is complete once 2025 has gone out exactly once and the city list (2001) has
        // been asked for again after the start's request.
        waitFor("the move and the city list", () -> requests(2025).size() == 1 && requests(2001).size() > 1);
    }

    @Test
    public void theWildernessFieldsAreHarvested() throws Exception {
        openCityMenu();
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        waitForText("Fieldland");
        // 30 and 40 are the field's last two int values in the 15006 reply, shown together in
        // brackets.
        assertTrue(texts().contains("[30,40]"));
        reply("15008 1 s:Harvested");
        // Selecting all fields before gaining makes the harvest request name the single listed
        // field.
        GameActivity.GAME_ACT.findViewById(R.id.widefield_list_bottom_button_seclet_all).performClick();
        GameActivity.GAME_ACT.findViewById(R.id.widefield_list_bottom_button_gain).performClick();
        // After the harvest reply the list is asked for again, which shows up as a second 15006
        // request.
        waitFor("the field list asked again", () -> requests(15006).size() > 1);
        // 3 is the value right after the count in the 15006 reply, the one that precedes the name
        // Fieldland.
        assertEquals("00000003", requests(15008).get(0));
    }

    @Test
    public void theCityAppearancesListAndShowAForm() throws Exception {
        openCityMenu();
        reply("2006 1 i:1 i:1 i:1 i:7 s:Castle s:\"\" b:1 b:0 b:1 i:300 b:0 i:0 l:0 l:0");
        GameActivity.GAME_ACT.findViewById(R.id.btn_city_icon_motify).performClick();
        waitFor("the city forms", () -> window() instanceof CityFormWindow);
        waitForText("Castle");
        // The list request carries a leading 1 and then city 5001.
        assertEquals("00000001" + "0000000000001389", requests(2006).get(0));
        reply("2008 1 i:7 s:Castle s:\"\" s:\"Level 5\" b:0 b:0 l:0 b:1 b:0 i:300 b:0 i:0 l:0 i:1 i:2 i:3 b:1 l:0 b:1");
        clickText("Castle");
        waitFor("the form", () -> window() instanceof CityFormView);
        // The form's request carries id 7, taken from the list reply's row, followed by the city
        // id.
        assertEquals("00000007" + "0000000000001389", requests(2008).get(0));
        waitForText("Level 5");
    }

    @Test
    public void aClosedFormListNoLongerCountsDown() throws Exception {
        openCityMenu();
        // an owned form in use for ten minutes more
        reply("2006 1 i:1 i:1 i:1 i:7 s:Castle s:\"\" b:1 b:1 b:0 i:300 b:0 i:0 l:0 l:600000");
        GameActivity.GAME_ACT.findViewById(R.id.btn_city_icon_motify).performClick();
        waitForText("Castle");
        // Closing the list must stop its countdown, and the lines below check exactly that.
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        CityForm form = ((CityFormList) GameProtocolUtil.getInstance().createProtocol(2006)).forms.get(0);
        // The form's remaining time is 600000 ms from the reply, recorded here before time moves
        // on.
        long left = form.remainingTime;
        // Three seconds of main-looper time pass, so any ticking countdown would lower
        // remainingTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, form.remainingTime);
    }

    @Test
    public void aFormOnSaleCountsItsSaleDown() throws Exception {
        openCityMenu();
        reply("2006 1 i:1 i:1 i:1 i:7 s:Castle s:\"\" b:1 b:0 b:1 i:300 b:0 i:0 l:0 l:0");
        GameActivity.GAME_ACT.findViewById(R.id.btn_city_icon_motify).performClick();
        waitForText("Castle");
        // on sale at 200 for 2 s more
        reply("2008 1 i:7 s:Castle s:\"\" s:\"Level 5\" b:0 b:0 l:0 b:1 b:0 i:300 b:1 i:200 l:2000 i:1 i:2 i:3 b:1 l:0 b:1");
        clickText("Castle");
        waitFor("the form", () -> window() instanceof CityFormView);
        // saleActive dropping to 0 marks the end of the 2 s sale given in the reply.
        waitFor("the sale over", () -> ((CityFormView) window()).cityForm.saleActive == 0, Duration.ofMillis(500));
    }

    @Test
    public void aShownFormIsRefreshedWhenTheGameComesBack() throws Exception {
        openCityMenu();
        reply("2006 1 i:1 i:1 i:1 i:7 s:Castle s:\"\" b:1 b:0 b:1 i:300 b:0 i:0 l:0 l:0");
        GameActivity.GAME_ACT.findViewById(R.id.btn_city_icon_motify).performClick();
        waitForText("Castle");
        // Unlike the other 2008 replies, the value after the first l:0 here is 4, which the
        // refreshed window is expected to show.
        reply("2008 1 i:7 s:Castle s:\"\" s:\"Level 5\" b:0 b:0 l:0 b:1 b:0 i:300 b:0 i:0 l:0 i:4 i:2 i:3 b:1 l:0 b:1");
        clickText("Castle");
        waitFor("the form", () -> window() instanceof CityFormView);
        // the game left and taken up again refreshes the window on show
        controller.pause().resume();
        // S09618 and the 4 from the 2008 reply must both be on screen after the resume.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("S09618", "4")));
    }

    /** From the city menu's garrison page, the training of its Rifles (40 at hand). */
    void openTraining() throws Exception {
        // The barracks and unit tables are set up before the menu opens, so the garrison page can
        // list the Rifles.
        reply("17001 1 i:1 i:31 i:0 i:14 s:Barracks i:3 b:0 i:0 b:0 l:0 l:0 i:10\n" + UNITS);
        openCityMenu();
        ((TabWindow) window()).tabWidgetLayout.getChildAt(4).performClick();
        waitForText("x40");
        reply("3006 1 i:1 i:101 s:Rifles i:40 i:60 i:1 i:1 i:1 i:10 i:10 i:10 i:10 i:0 i:100 i:5 i:5 i:5 i:5 i:5 i:1 i:10 i:1"
                + " i:10 i:1 i:1 i:9 i:0 i:0 i:0 l:0 i:0 i:0");
        clickText("x40");
        waitFor("the training dialog", () -> window() instanceof app.factory.view.ArmyTrainingDialog);
        // The armies request names the barracks, id 31, as 16 hex digits.
        assertEquals("000000000000001f", requests(3006).get(0));
        waitForText("Rifles");
    }

    @Test
    public void aGarrisonRowOpensItsTrainingAndTrains() throws Exception {
        openTraining();
        GameActivity.GAME_ACT.findViewById(R.id.training_button).performClick();
        waitFor("the training request", () -> !requests(3001).isEmpty());
        // The payload is barracks 31, unit 101 (0x65) and a count of 1. The test leaves the amount
        // untouched before pressing train.
        assertEquals("000000000000001f" + "00000065" + "00000001", requests(3001).get(0));
    }

    /** A barracks (id 31, slot 0, type 14) in the military base, and the unit tables. */
    public static final String BARRACKS = "17001 1 i:1 i:31 i:0 i:14 s:Barracks i:3 b:0 i:0 b:0 l:0 l:0 i:10\n" + UNITS;

    /** The barracks' armies (3006): Rifles, 60 s to train one, and one order of 5 under way. */
    public static final String ARMIES = "3006 1 i:1 i:101 s:Rifles i:40 i:60 i:1 i:1 i:1 i:10 i:10 i:10 i:10 i:0 i:100 i:5 i:5 i:5 i:5"
            + " i:5 i:1 i:10 i:1 i:10 i:1 i:1 i:9 i:0 i:0 i:0 l:300 i:6 i:1 l:77 i:101 s:Rifles i:5 b:1 l:240 l:300";

    @Test
    public void aBarracksShowsItsArmiesAndQueue() throws Exception {
        reply(BARRACKS);
        enterGame();
        reply(ARMIES);
        // Slot 0 holds the barracks that BARRACKS places there.
        enterBuilding(0);
        waitFor("the barracks", () -> window() instanceof TrainingQueueDialog);
        // Entering from the map asks for the same barracks id 31 as the garrison page does.
        assertEquals("000000000000001f", requests(3006).get(0));
        waitForText("Rifles");
    }

    @Test
    public void theCityPollsItsResourcesAndShowsThem() throws Exception {
        enterGame();
        // Counting requests before the reply lets the wait see a poll sent after it, not one
        // already made.
        int asked = requests(2026).size();
        // the resources as the start's, with 7000 food
        reply("2026 1 l:5000 l:5000 l:5000 l:5000 l:5000 l:5000 l:5000 i:100 l:1700000000000 l:7000 l:5000 l:5000 l:5000 l:100"
                + " l:1000 i:100000 i:100000 i:100000 i:100000 i:100000 i:100000 i:100 i:100 i:100 i:100 i:10 i:10 i:100 i:0"
                + " l:10000 l:10000 l:10000 l:10000 i:1000 l:10000 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0");
        // The next poll may take a while, so this wait is allowed up to 5 s.
        waitFor("the next poll", () -> requests(2026).size() > asked, java.time.Duration.ofSeconds(5));
        TextView food = ResourceBarView.getInstance().foodText;
        // 7000 shows as "7,000" and the start's 5000 as "5,000", so a leading "7," means the new
        // value is on screen.
        waitFor("the food shown anew", () -> food.getText().toString().startsWith("7,"));
        // By now at least a second 1005 request must have gone out.
        assertTrue(requests(1005).size() > 1);
    }

    @Test
    public void aResourceTechRaisesWhatTheCityProduces() throws Exception {
        // the steel tech adds 36000 an hour (10 a second) to the start's 100
        reply("2018 1 i:0 i:0 i:0 i:0 i:0 i:0 i:36000 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0");
        enterGame();
        app.game.message.ResourceProducer producer = app.game.message.ResourceProducer.getInstance();
        // Index 1 is read as steel, matching the tech reply above.
        long steel = producer.getValue(1);
        // A one-element array lets the lambda change the counter.
        int[] ticks = {0};
        // The condition turns true only on the fourth check, when the counter reaches 3, and the
        // wait is capped at 1 s.
        waitFor("three seconds", () -> ticks[0]++ == 3, java.time.Duration.ofSeconds(1));
        // 20 is two seconds at 10 a second.
        assertTrue(steel + " then " + producer.getValue(1), producer.getValue(1) >= steel + 20);
    }

    /** The technology "Ballistics" (201) open for study: level 1 of 5, each cost 10, nothing else required. */
    static final String TECHS = "4006 1 i:1 i:201 s:Ballistics s:\"Better guns\"\n"
            + "17001 1 i:1 i:33 i:0 i:8 s:Academy i:2 b:0 i:0 b:0 l:0 l:0 i:0\n"
            + "4001 1 i:0 i:0 i:1 i:201 i:1 s:\"\" i:5 i:0 i:10 i:10 i:10 i:10 i:10 i:0 i:0 i:0 l:0 i:0";

    @Test
    public void theAcademyStudiesATechnology() throws Exception {
        reply(TECHS);
        enterGame();
        // Slot 0 holds the academy from TECHS.
        enterBuilding(0);
        waitFor("the academy", () -> window() instanceof app.ui.scientific.TechMainWindow);
        waitForText("Ballistics");
        reply("4007 1 i:201 i:1 s:Ballistics s:\"Better guns\" i:0 i:0 i:10 i:10 i:10 i:10 i:10 i:0 i:0 i:0 l:60000");
        clickText("Ballistics");
        waitFor("the technology", () -> window() instanceof app.ui.scientific.TechCreatingView);
        // 0xc9 is 201, the id of Ballistics.
        assertEquals("000000c9", requests(4007).get(0));
        waitForText("Better guns");
        reply("4002 1 i:1 b:1 l:0 i:201 i:1 l:10 l:60000");
        GameActivity.GAME_ACT.findViewById(R.id.scientific_study_button).performClick();
        // A second 4001 request together with the main tech window showing means the academy list
        // was read again after the study began.
        waitFor("the study under way", () -> requests(4001).size() > 1 && window() instanceof app.ui.scientific.TechMainWindow);
        // Only the tech id at the start of the payload is pinned.
        assertTrue(requests(4002).get(0), requests(4002).get(0).startsWith("000000c9"));
    }

    @Test
    public void theStorehouseKeepsItsShares() throws Exception {
        // a storehouse (id 36, slot 0, type 12): room for 10000, 40, 30, 20 and 10 percent kept of food, oil, steel and ore
        reply("17001 1 i:1 i:36 i:0 i:12 s:Storehouse i:4 b:0 i:0 b:0 l:0 l:0 i:0\n2014 1 i:10000 i:40 i:30 i:20 i:10");
        enterGame();
        enterBuilding(0);
        waitFor("the storehouse", () -> window() instanceof app.norvodex.movecity.StorehouseDialog);
        // 10,000 is the room from the 2014 reply, shown with a grouping comma.
        waitForText("10,000");
        reply("2015 1");
        GameActivity.GAME_ACT.findViewById(R.id.change_button).performClick();
        // The storehouse counts as done once 2014 has been read a second time and no window is
        // left open.
        waitFor("the storehouse read again and closed", () -> requests(2014).size() > 1 && window() == null);
        // The shares go out as single bytes, 0x28, 0x1e, 0x14 and 0x0a (40, 30, 20, 10), unchanged
        // because the test moves no control.
        assertEquals("28" + "1e" + "14" + "0a", requests(2015).get(0));
    }

    @Test
    public void resourcesAreOfferedInTheChat() throws Exception {
        openCityMenu();
        ((TabWindow) window()).tabWidgetLayout.getChildAt(2).performClick();
        // findViewById gives null until the page's views exist, so the wait guards the click
        // below.
        waitFor("the resources page", () -> GameActivity.GAME_ACT.findViewById(R.id.seek_res) != null);
        GameActivity.GAME_ACT.findViewById(R.id.seek_res).performClick();
        waitFor("the share window", () -> window() instanceof ResShareWindow);
        // a tap at the middle of the food slider, as a drag ends there
        android.widget.SeekBar food = ((ResShareWindow) window()).seekBars[0].seekBar;
        // Until layout the width is 0, which would put the tap at x 0.
        waitFor("the slider laid out", () -> food.getWidth() > 0);
        int x = food.getWidth() / 2;
        long now = SystemClock.uptimeMillis();
        food.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, food.getHeight() / 2, 0));
        food.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, food.getHeight() / 2, 0));
        // Progress above 0 shows the tap moved the slider off its start.
        assertTrue(food.getMax() + " " + food.getWidth(), food.getProgress() > 0);
        reply("6005 1");
        GameActivity.GAME_ACT.findViewById(R.id.union_invite).performClick();
        waitFor("the offer sent", () -> !requests(6005).isEmpty());
        // the chat's share code, "#:res:50000,0,0,0,0$0": half the food's room, to all (0)
        assertEquals("0015" + "233a7265733a35303030302c302c302c302c302430", requests(6005).get(0));
        // After the offer goes out, the city menu is back on top.
        assertTrue(window() instanceof FunctionalMenuPage);
    }

    @Test
    public void aBuildingUnderWayIsSpedUp() throws Exception {
        // a farm (id 37, slot 0, type 3) going up to level 2, 200 s left of 600
        reply("17001 1 i:1 i:37 i:0 i:3 s:Farm i:1 b:1 i:0 b:0 l:200000 l:600000 i:0");
        enterGame();
        // The 8007 reply lists 0 items, so the speed-up window has no items to offer.
        reply("8007 1 i:0");
        tapMenu(0, "menuspeedup");
        waitFor("the speed-up window", () -> window() instanceof app.building.panel.BuildingWindow);
        reply("17013 1");
        GameActivity.GAME_ACT.findViewById(R.id.help_button).performClick();
        waitFor("the work done", () -> window() == null);
        // 0x25 is 37, the farm's id.
        assertEquals("00000025", requests(17013).get(0));
    }

    /** A farm (id 37, slot 0, type 3) at level 1, idle, and its level panel (17007). */
    static final String FARM = "17001 1 i:1 i:37 i:0 i:3 s:Farm i:1 b:0 i:0 b:0 l:0 l:0 i:0\n"
            + "17007 1 b:1 i:3 i:1 b:0 l:0 s:\"More food\" i:0 i:0 i:0 i:0 i:0 i:0";

    /** The farm's panel from its menu's menuadd. */
    app.building.panel.BuildingPanel openFarmPanel() throws Exception {
        reply(FARM);
        enterGame();
        tapMenu(0, "menuadd");
        waitFor("the farm's panel", () -> window() instanceof app.building.panel.BuildingPanel);
        waitForText("More food");
        return (app.building.panel.BuildingPanel) window();
    }

    /** The build queue's row of the building with that id, or null. */
    static city.building.ui.BuildingQueueItem queueRow(long id) {
        // The map is keyed by building id and gives null for a building without a queue row.
        return city.building.ui.CityCountdownController.getInstance().itemsById.get(id);
    }

    @Test
    public void aBuildingsPanelIsTitledWithTheNameOfItsKind() throws Exception {
        // the start data's item table (17011) names the kind 3 "Farm"
        app.building.panel.BuildingPanel panel = openFarmPanel();
        // The title is the kind's name followed by S09988 formatted with level 1.
        assertEquals("Farm" + GameActivity.GAME_ACT.getString(R.string.S09988, 1), panel.getTitle());
    }

    @Test
    public void aBuildingIsUpgradedFromItsPanelAndJoinsTheQueue() throws Exception {
        openFarmPanel();
        // The farm's cell is taken before the upgrade so its state can be read afterwards.
        Army farm = ((BaseMapView) GameActivity.GAME_ACT.getCurrScene()).cells[0];
        // under way, 600 s left of 600
        reply("17003 1 b:1 l:600000 l:600000");
        tap(R.id.building_start_button);
        confirmAlert();
        waitFor("the work started and the panel closed", () -> !requests(17003).isEmpty() && window() == null);
        // the city 5001, the farm (37) in slot 0, its kind (3), from the start button
        assertEquals("0000000000001389" + "00000025" + "00000000" + "00000003" + "01", requests(17003).get(0));
        // Task state 1 marks work under way, and a finished building reads 0 further down.
        assertEquals(1, farm.task.state);
        assertEquals(app.battle.line.BuildingProgress.BuildingState.Building, farm.progress.state);
        // Starting the work adds the farm's row to the build queue.
        assertTrue(queueRow(37) != null);
        // The queue shows the farm heading for level 2.
        waitForText("Farm " + GameActivity.GAME_ACT.getString(R.string.S10701, 2));
    }

    @Test
    public void thePanelsOtherButtonStartsTheWorkThroughAFreshPrompt() throws Exception {
        openFarmPanel();
        reply("17003 1 b:1 l:600000 l:600000");
        tap(R.id.building_alt_button);
        confirmAlert();
        waitFor("the work started", () -> !requests(17003).isEmpty() && window() == null);
        // The payload ends with kind 3 and a final 00, while the start button sends 01 in that
        // byte.
        assertTrue(requests(17003).get(0), requests(17003).get(0).endsWith("00000003" + "00"));
    }

    @Test
    public void aBuildingIsDemolishedFromItsLevelPanelNamedByTheItemTable() throws Exception {
        reply(FARM);
        enterGame();
        tapMenu(0, "menudelete");
        waitFor("the farm's level panel", () -> window() instanceof app.building.panel.BuildingLevelPanel);
        // kind 3 as the start's item table (17011) names it, in the title and the left pane
        waitForText("Farm" + GameActivity.GAME_ACT.getString(R.string.S09988, 1));
        assertTrue(texts().toString(), texts().contains("Farm"));
        reply("17004 1");
        tap(R.id.building_del_button);
        // A second 1005 request means the city was read again after the demolition.
        waitFor("the farm demolished and the city read again", () -> !requests(17004).isEmpty() && requests(1005).size() > 1);
        assertEquals("00000025", requests(17004).get(0));
        // No window is left open after the demolition.
        assertEquals(null, window());
    }

    /** A farm (id 37, slot 0, type 3) going up to level 2, 200 s left of 600. */
    static final String FARM_UNDER_WAY = "17001 1 i:1 i:37 i:0 i:3 s:Farm i:1 b:1 i:0 b:0 l:200000 l:600000 i:0";

    @Test
    public void aBuildingUnderWayCountsDownInTheQueueAndIsFinishedFromItsRow() throws Exception {
        reply(FARM_UNDER_WAY);
        enterGame();
        // The row's view holder exists only once the queue has drawn it, and the lines below use
        // that holder.
        waitFor("the farm's row", () -> queueRow(37) != null && queueRow(37).viewHolder != null);
        city.building.ui.BuildingQueueItem row = queueRow(37);
        String time = row.viewHolder.remainTimeText.getText().toString();
        // A change in the text within 500 ms shows the countdown ticking.
        waitFor("the row counting down", () -> !row.viewHolder.remainTimeText.getText().toString().equals(time),
                java.time.Duration.ofMillis(500));
        reply("17013 1");
        // under 5 minutes left, the row's button finishes the work
        row.viewHolder.actionButton.performClick();
        waitFor("the row gone", () -> queueRow(37) == null);
        assertEquals("00000025", requests(17013).get(0));
        // The finished farm's task state returns to 0.
        assertEquals(0, ((BaseMapView) GameActivity.GAME_ACT.getCurrScene()).cells[0].task.state);
    }

    @Test
    public void aBuildingUnderWayIsCancelledAndLeavesTheQueue() throws Exception {
        // the farm going up, an hour left
        reply("17001 1 i:1 i:37 i:0 i:3 s:Farm i:1 b:1 i:0 b:0 l:3600000 l:3600000 i:0");
        enterGame();
        waitFor("the farm's row", () -> queueRow(37) != null);
        // The 5047 reply has status 1 and no fields, which is all the cancel needs.
        reply("5047 1");
        tapMenu(0, "menucancel");
        waitFor("the row gone", () -> queueRow(37) == null);
        // The cancel sends farm 37 as 16 hex digits, twice the width of the 17013 payload.
        assertEquals("0000000000000025", requests(5047).get(0));
    }

    @Test
    public void aRefusedNameShowsWhyAndKeepsTheOldOne() throws Exception {
        openCityMenu();
        GameActivity.GAME_ACT.findViewById(R.id.btn_cityname_modify).performClick();
        waitFor("the rename window", () -> window() instanceof CityRenameDialog);
        // A status of -1 with a message marks the rename as refused.
        reply("2021 -1 s:\"Name taken\"");
        // Counting the city-list requests first lets the last assertion show that the refusal
        // asked for no new list.
        int asked = requests(2001).size();
        ((EditText) GameActivity.GAME_ACT.findViewById(R.id.edt_new_name)).setText("Newtown");
        GameActivity.GAME_ACT.findViewById(R.id.button_confirm).performClick();
        waitForText("Name taken");
        // The rename window stays open after the refusal.
        assertTrue(window() instanceof CityRenameDialog);
        assertEquals("Stand-in City", MainUi.getInstance().cityView.cityTitle.getText().toString());
        assertEquals(asked, requests(2001).size());
    }

    @Test
    public void theCityIsPlacated() throws Exception {
        openCityMenu();
        reply("2016 1");
        GameActivity.GAME_ACT.findViewById(R.id.btn_placate).performClick();
        ((app.share.coordinate.AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the placation and the status read again", () -> !requests(2016).isEmpty() && requests(2027).size() > 1);
        // S11003 is the text the placation leaves on screen.
        waitForText(GameActivity.GAME_ACT.getString(R.string.S11003));
        assertEquals(null, window());
    }

    @Test
    public void troopsAreDismissed() throws Exception {
        openTraining();
        tap(R.id.dismiss_button);
        waitFor("the dismiss window", () -> window() instanceof app.factory.view.ArmyDismissDialog);
        ((app.factory.view.ArmyDismissDialog) window()).seekBar.setProgress(15);
        reply("3002 1");
        tap(R.id.dismiss_sub_button);
        confirmAlert();
        // A second 3006 request with the training dialog back on top means the armies were reread
        // and the dismiss window closed.
        waitFor("the armies read again and the window closed", () -> requests(3006).size() > 1 && window() instanceof app.factory.view.ArmyTrainingDialog);
        // the city of the barracks (31), the Rifles (101), 15 of them
        assertEquals("000000000000001f" + "00000065" + "0000000f", requests(3002).get(0));
    }

    @Test
    public void populationIsGathered() throws Exception {
        openCityMenu();
        tap(R.id.btn_popular_gathering);
        waitFor("the gathering page", () -> window() instanceof PopulationCharityPage);
        // a tenth of the 1000 people, for ten times their number
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("   +100", "10,000")));
        reply("2020 1");
        tap(R.id.population_gather_button);
        waitFor("the gathering and the city read again", () -> !requests(2020).isEmpty() && requests(2027).size() > 1);
        // Gathering sends 2020 with the byte 02, while charity sends 01 on the same command.
        assertEquals("02", requests(2020).get(0));
    }

    @Test
    public void theCityGivesCharity() throws Exception {
        openCityMenu();
        tap(R.id.btn_charity);
        waitFor("the charity window", () -> window() instanceof app.norvodex.movecity.AlmsdeedDialog);
        reply("2020 1");
        tap(R.id.population_gather_button);
        // S09672 is the text expected once the charity has been given.
        waitForText(GameActivity.GAME_ACT.getString(R.string.S09672));
        // Charity's 2020 request carries the byte 01.
        assertEquals("01", requests(2020).get(0));
    }

    @Test
    public void thePopulationIsRaisedWithAnItem() throws Exception {
        openCityMenu();
        // one item, "Settlers" (91), two at hand
        reply("8007 1 i:1 i:91 s:Settlers i:2 i:1 l:0 i:1 l:60 l:0");
        tap(R.id.btn_popular_raise);
        waitFor("the population page", () -> window() instanceof PopulationRaisePage);
        waitForText("Settlers");
        reply("2017 1");
        // Using the item raises a confirm alert, which confirmAlert answers.
        tap(R.id.speed_item_button);
        confirmAlert();
        waitFor("the item used and the city read again", () -> !requests(2017).isEmpty() && requests(2027).size() > 1);
        // 0x5b is 91, the Settlers item's id.
        assertEquals("0000005b", requests(2017).get(0));
    }

    @Test
    public void anotherCityIsEntered() throws Exception {
        // The city list comes from ExpeditionJobsTest, and the 2002 reply with status 1 and no
        // fields answers the switch.
        reply(app.ui.expedition.ExpeditionJobsTest.CITIES + "\n2002 1");
        enterGame();
        MainUi.getInstance().sceneChangeBar.headButton.performClick();
        waitFor("the profile", () -> window() instanceof app.ui.playerinfo.SuperEnergyPanel);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        waitForText("Harbor Town");
        clickText("Harbor Town");
        waitFor("the city's panel", () -> window() instanceof AllCitiesPanel);
        tap(R.id.enter);
        // 1015 went out at the start and with the profile; the switch asks it a third time
        waitFor("the city's state asked again", () -> requests(1015).size() > 2);
        // the city 5002, no name
        assertEquals("000000000000138a" + "0000", requests(2002).get(0));
    }
}
