/*
 * Drives the legion capital and suburbs scenes in a fresh sandbox against canned server replies.
 * openCapital enters the game, queues the alliance, capital and training replies, opens the
 * alliance window and taps its capital button. enterCapital then waits for the capital scene and
 * its buildings, and each test queues the reply for its own step before tapping. Scene sprites are
 * tapped through tapSprite, which turns a sprite's place into screen pixels, and list rows through
 * clickRow, which searches the shown views for a text.
 */
package game.view.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.legion.capital.CapitalRebuildWindow;
import app.legion.capital.DonationPanel;
import app.legion.capital.LogisticsCenterWindow;
import app.legion.storage.LegionCapitalInfoWindow;
import app.battle.line.MapJobsTest;
import app.battle.line.MapView;
import app.mainui.MainUi;
import app.union.ui.AllianceJobsTest;
import app.union.ui.UnionFragment;
import d.g.c.e.j.s.army.LegionArmyWindow;
import d.g.c.e.j.s.energy.LegionEnergyWindow;
import d.g.c.e.j.s.fortress.FortressInfoWindow;
import ui.alliancetech.TechDetailPage;
import ui.alliancetech.TechListPage;

/**
 * The legion capital: the alliance home's capital button enters the capital scene
 * (14008, 14010, 14011 and 14013), whose buildings and training grounds open the alliance
 * technology, the logistics centre with its donations, the legion army and the training energy, or
 * the rebuild; the city card opens the legion hall, the scene bar the suburbs, and another legion's
 * capital on the map its suburbs and their fortresses.
 */
@RunWith(FreshSandboxRunner.class)
public class LegionCapitalJobsTest extends GameTestBase {

    /** The capital's state (14010): its status, building id and the building types it has. */
    static String capital(int status, int buildingId, int... types) {
        // Builds the type list as a count followed by one byte field per type: capital(0, 0, 1, 6,
        // 7) ends with i:3 b:1 b:6 b:7, and capital(2, 12), with no types, ends with i:0.
        StringBuilder list = new StringBuilder("i:" + types.length);
        for (int type : types) {
            list.append(" b:").append(type);
        }
        return "14010 1 b:" + status + " s:\"\" s:Capital i:120 i:80 s:Ruined s:\"Rebuild it\" i:900 l:0 i:" + buildingId
                + " i:0 i:0 " + list;
    }

    static Object window() {
        // Every window wait below goes through this, so each poll reads the current window of the
        // static GAME_ACT rather than a captured activity.
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game in an alliance, opens its home and taps its capital button. */
    void openCapital(String capital, String training) throws Exception {
        enterGame();
        // legion 7 at position 3, its hall 9; no storage, army, officers or fortress yet
        reply(AllianceJobsTest.player(40) + "\n5057 1 i:0\n5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:100 i:0 i:1 "
                + AllianceJobsTest.union(40, "Iron Wolves", "Commander") + " i:0\n14008 1 i:7 i:9 b:0 i:3 b:1\n"
                + capital + "\n14011 1 s:Energy s:\"\" " + training + "\n14013 1 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 i:0 i:0 i:0");
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitFor("the alliance window", () -> window() instanceof UnionFragment);
        // No wait follows the tap: enterCapital waits for the scene, while rebuildsARuinedCapital
        // waits for the rebuild window instead.
        tap(R.id.union_main_capital);
    }

    /** Enters the capital with its buildings of these types and one training ground (14011). */
    LegionCapitalScene enterCapital(String training, int... types) throws Exception {
        // An open capital (status 0) with no building id; the training text is placed as given
        // after 14011's fixed fields.
        openCapital(capital(0, 0, types), training);
        LegionCapitalScene scene = GameActivity.GAME_ACT.sceneManager.getEffectsView();
        // The wait also needs buildings to be set, because the tests index that array right after
        // this returns.
        waitFor("the legion capital", () -> GameActivity.GAME_ACT.getCurrScene() == scene && scene.buildings != null);
        return scene;
    }

    /** Taps the sprite where it shows, near its bottom (building 1 takes taps 30 points lower). */
    static void tapSprite(LegionCapitalScene scene, Sprite sprite) {
        // Draws once onto an off-screen 1280 by 720 bitmap before the sprite's place and the
        // scene's scale are read.
        scene.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), new Paint());
        // Scene points are scaled to screen pixels, aiming at the horizontal middle and 2 points
        // above the bottom: a sprite at x 100, y 200, 40 wide and 60 high, with scale 1.5, is
        // tapped at (180, 387).
        scene.onTap((int) ((sprite.x + sprite.width / 2) * scene.scale), (int) ((sprite.y + sprite.height - 2) * scene.scale));
    }

    /** Taps the list row that shows the text. */
    static void clickRow(String text) {
        // The text must be shown inside a ListView row; with no match, shownText gives null and
        // the next line throws a NullPointerException.
        View row = shownText(GameActivity.GAME_ACT.getWindow().getDecorView(), text);
        // Climbs from the text view to the ListView's direct child, which is the row that
        // getPositionForView and performItemClick need.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static View shownText(View view, String text) {
        // Matches only views that are shown and whose whole text equals the argument, so hidden
        // copies and longer texts are passed over.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth first in child order and returns the first match; a view that is not a
        // group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void entersTheLegionCapital() throws Exception {
        LegionCapitalScene scene = enterCapital("i:0", 1, 6, 7);
        // The capital scene reports type 5, and the suburbs scene reports 6.
        assertEquals(5, scene.getType());
        // The array has ten slots although the state lists three types; the other tests tap
        // buildings[t] for a listed type t, so the array is indexed by type.
        assertEquals(10, scene.buildings.length);
        // the legion's id (7) in the state and training requests
        assertTrue(requests(14010).get(0).startsWith("00000007"));
    }

    @Test
    public void raisesAnAllianceTechnology() throws Exception {
        LegionCapitalScene scene = enterCapital("i:0", 6);
        // contribution, the capital's top level, one technology: key, name, locked, state, count, level, its top, nuclear, texts
        reply("14014 1 i:50 i:6 i:1 s:k1 s:Armour b:0 b:0 i:0 i:2 i:4 i:0 s:\"More armour\" s:\"Even more\"\n14015 1 s:Done");
        tapSprite(scene, scene.buildings[6]);
        waitFor("the technologies", () -> window() instanceof TechListPage);
        waitForText("Armour");
        clickRow("Armour");
        waitFor("the technology", () -> window() instanceof TechDetailPage);
        slideToEnd();
        tap(R.id.alliance_tech_detail_bottom_button_applay);
        waitFor("the research", () -> !requests(14015).isEmpty());
        // the technology's key, then the level chosen (its own top, 4)
        assertEquals("00026b31" + "00000004", requests(14015).get(0));
    }

    @Test
    public void donatesToTheLogisticsCentre() throws Exception {
        LegionCapitalScene scene = enterCapital("i:0", 7);
        // the storage: money, food, steel, oil and super energy with their limits
        reply("14021 1 l:100 l:1000 l:200 l:1000 l:300 l:1000 l:400 l:1000 l:5 l:10\n14020 1 s:Thanks");
        tapSprite(scene, scene.buildings[7]);
        waitFor("the logistics centre", () -> window() instanceof LogisticsCenterWindow);
        tap(R.id.legion_storage_action);
        waitFor("the donation", () -> window() instanceof DonationPanel);
        // all of the first resource held
        slideToEnd();
        tap(R.id.legion_storage_action);
        waitForText("Thanks");
        // legion 7, then the amounts, not all 0
        String donation = requests(14020).get(0);
        // The request is passed as the assertion's message, so a failure shows what was sent.
        assertTrue(donation, donation.startsWith("00000007") && !donation.substring(8).matches("0*"));
    }

    @Test
    public void showsTheLegionArmy() throws Exception {
        LegionCapitalScene scene = enterCapital("i:0", 1);
        // one unit: type, name, count
        reply("14025 1 i:1 i:2 s:Tanks l:1200");
        tapSprite(scene, scene.buildings[1]);
        waitFor("the legion army", () -> window() instanceof LegionArmyWindow);
        // The check below takes the last 14013 request, since openCapital already answers one
        // while entering.
        waitForText("Tanks");
        // the legion's position (3)
        assertEquals("00000003", requests(14013).get(requests(14013).size() - 1));
    }

    @Test
    public void showsATrainingGroundsEnergy() throws Exception {
        // one training ground: id 5, place 0, training (1), a minute left
        LegionCapitalScene scene = enterCapital("i:1 i:5 i:0 b:1 l:60000");
        // The test waits for suburbs[0] to exist, because enterCapital only waits for the
        // buildings.
        waitFor("the training ground", () -> scene.suburbs.length == 1);
        tapSprite(scene, scene.suburbs[0]);
        waitFor("the energy window", () -> window() instanceof LegionEnergyWindow);
        waitForText("Energy");
        // the minute runs out and the window closes
        waitFor("the window to close", () -> !(window() instanceof LegionEnergyWindow), java.time.Duration.ofSeconds(1));
    }

    @Test
    public void rebuildsARuinedCapital() throws Exception {
        // ruined (2), building 12, 900 to rebuild
        openCapital(capital(2, 12), "i:0");
        // Entering went through openCapital rather than enterCapital, which would wait for the
        // capital scene; a ruined capital is awaited through its rebuild window.
        reply("14016 1");
        waitFor("the rebuild window", () -> window() instanceof CapitalRebuildWindow);
        waitForText("Ruined");
        tap(R.id.legion_rebuild);
        confirmAlert();
        waitFor("the rebuild", () -> !requests(14016).isEmpty());
        assertEquals("0000000c", requests(14016).get(0));
    }

    @Test
    public void visitsTheSuburbs() throws Exception {
        enterCapital("i:0", 0);
        // the suburbs' state: open (0), with fields 0 and 2
        reply("14009 1 b:0 s:\"\" i:2 b:0 b:2");
        // the scene bar's wilderness button takes taps on its inner button
        shown(GameActivity.GAME_ACT.getWindow().getDecorView(), R.id.change_scene_button_wilderness)
                .findViewById(R.id.scene_change_button_click_view).performClick();
        // getCacheView is read before the wait and compared by identity, so the wait ends only
        // when that very scene is the current one.
        LegionSuburbsScene suburbs = GameActivity.GAME_ACT.sceneManager.getCacheView();
        waitFor("the suburbs", () -> GameActivity.GAME_ACT.getCurrScene() == suburbs);
        assertEquals(6, suburbs.getType());
        // legion 7's suburbs
        assertTrue(requests(14009).get(0).startsWith("00000007"));
    }

    @Test
    public void opensTheLegionHall() throws Exception {
        enterCapital("i:0", 0);
        // the city card shows the capital, whose hall is 9 (14008's detail id)
        tap(R.id.city_icon_bg_button);
        waitFor("the legion hall", () -> window() instanceof LegionCapitalInfoWindow);
        // As in showsTheLegionArmy, the last 14013 request is compared, since an earlier one was
        // answered while entering.
        assertEquals("00000009", requests(14013).get(requests(14013).size() - 1));
    }

    @Test
    public void inspectsAnotherLegionsFortress() throws Exception {
        GameActivity game = enterGame();
        // legion 8's capital (cell type 7) in the middle of the map, another legion's (mode 1); its
        // suburbs have field 1, whose fortress is Northwatch
        reply("15015 1 i:0\n" + MapJobsTest.cells("b:7 i:100 i:100 i:0 i:8 b:1 s:Fort i:1 i:1 i:1 i:0") + "\n"
                + capital(0, 0) + "\n14009 1 b:0 s:\"\" i:1 b:1\n"
                + "14030 1 i:1 i:12 i:34 s:Northwatch s:Wolves s:Volkov i:1 i:50 i:100 i:0 i:0");
        // Opens the map through the scene bar's inner click view, the way visitsTheSuburbs opens
        // the wilderness.
        MainUi.getInstance().changeSceneView.mapButton.findViewById(R.id.scene_change_button_click_view).performClick();
        waitFor("the map", () -> game.getCurrScene() instanceof MapView);
        MapView map = (MapView) game.getCurrScene();
        // The cell's two coordinates, both 100, are combined as one times mapCols plus the other,
        // so on a map 500 columns wide the key is 50100.
        waitFor("the capital on the map", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        MapJobsTest.tap(game.gameSurfaceView.getWidth() / 2, game.gameSurfaceView.getHeight() / 2);
        LegionSuburbsScene suburbs = game.sceneManager.getCacheView();
        waitFor("the suburbs", () -> game.getCurrScene() == suburbs);
        // Draws once before reading the field's place, as tapSprite does, but taps the field's
        // centre rather than near its bottom.
        suburbs.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), new Paint());
        Sprite field = suburbs.suburbs[1];
        suburbs.onTap((int) ((field.x + field.width / 2) * suburbs.scale), (int) ((field.y + field.height / 2) * suburbs.scale));
        waitFor("the fortress", () -> window() instanceof FortressInfoWindow);
        waitForText("Northwatch");
        // legion 8, field 1
        assertEquals("00000008" + "01", requests(14030).get(0));
    }
}
