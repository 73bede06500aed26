package app.battle.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.layout.view.NetAnimationView;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.EditText;

import java.time.Duration;

import alert.AlertManager;
import app.activity.gesture.GestureDetector;
import app.mainui.MainUi;
import app.map.creep.CreepPanel;
import app.map.creep.FieldTileInfoWindow;
import app.map.creep.MarkDialog;
import app.map.creep.StockpileWindow;
import app.map.creep.TreasureItemPanel;
import app.share.coordinate.CoordinateShareDialog;
import app.ui.expedition.ExpeditionPanel;
import app.ui.expedition.TrainingWindowLauncher;

/** The world map: entering it, inspecting a tile and jumping to coordinates. */
@RunWith(FreshSandboxRunner.class)
public class MapJobsTest extends GameTestBase {

    static Object window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Taps the game's screen (the current scene) at that point. */
    public static void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        GameActivity.GAME_ACT.gameSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        GameActivity.GAME_ACT.gameSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A 15001 reply: empty camp cells (type 0, x, y, no armies, tile 1) around the city at 100, 100;
     * the middle one as given, when given.
     */
    public static String cells(String middle) {
        StringBuilder reply = new StringBuilder("15001 1 i:121");
        for (int x = 95; x <= 105; x++) {
            for (int y = 95; y <= 105; y++) {
                reply.append(x == 100 && y == 100 && middle != null ? " " + middle
                        : " b:0 i:" + x + " i:" + y + " i:0 i:1 b:0 b:0 b:0 i:0");
            }
        }
        return reply.toString();
    }

    /** Enters the game and switches to the map with the main screen's map button. */
    MapView openMap() throws Exception {
        return openMap(null);
    }

    /** The same, the middle cell as given. */
    MapView openMap(String middle) throws Exception {
        return openMap(middle, "i:0");
    }

    /** The same, with those marches (15015). */
    MapView openMap(String middle, String marches) throws Exception {
        GameActivity game = enterGame();
        reply("15015 1 " + marches + "\n" + cells(middle));
        MainUi.getInstance().changeSceneView.mapButton.findViewById(R.id.scene_change_button_click_view).performClick();
        waitFor("the map", () -> game.getCurrScene() instanceof MapView);
        // The screen's loop would draw the map at once; here its surface has no canvas and only the
        // test draws. A march steps by the last frame's time, so a frame ends before one is built.
        frame((MapView) game.getCurrScene());
        waitFor("the cells around the city", () -> !requests(15001).isEmpty());
        return (MapView) game.getCurrScene();
    }

    /** Draws a frame of the map, as the screen's loop does. */
    static void frame(MapView map) {
        map.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), GameActivity.GAME_ACT.gameSurfaceView.paint);
    }

    @Test
    public void entersTheMapAtTheCity() throws Exception {
        MapView map = openMap();
        // the city cell, key row * columns + column
        String city = String.format("%08x", 100 * map.mapCols + 100);
        assertTrue(requests(15001).get(0).contains(city));
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
    }

    @Test
    public void watchesAMarchOpensItsDetailAndSeesItArrive() throws Exception {
        // one own march (kind 0) of Scouts from the city to 102, 102, a minute on its way
        MapView map = openMap(null, "i:1 l:21 l:1001 l:0 s:Scouts s:Wolfpack s:Scout s:\"\" b:0 i:1 b:0 b:0 b:0 b:0"
                + " b:0 b:0 b:1 i:-1 i:100 i:100 i:102 i:102 l:60 l:0 l:60 l:0");
        waitFor("the march", () -> {
            frame(map);
            return map.activeMarches.size() == 1;
        });
        MarchingUnit unit = map.activeMarches.get(0).renderer;
        tap(Math.round((unit.x + map.scrollX - map.renderX) * map.scale) + map.zoomOffsetX,
                Math.round((unit.y + map.scrollY - map.renderY) * map.scale) + map.zoomOffsetY);
        // The map takes a tap once the double-tap timeout has passed on its looper's clock, which
        // here moves only while the test waits. A second after the release (real time) it asks for
        // its marches again, and a tap taken while that rebuild waits for a frame passes through to
        // the city cell beneath; so the timeout passes at once, as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GestureDetector.DOUBLE_TAP_TIMEOUT));
        waitFor("the march's detail", () -> window() instanceof app.share.coordinate.ExpeditionInfoView);
        waitForText("[Wolfpack]Scouts");
        // the server's push that the march has reached its cell hides its line
        gameServer.push("26007 1 i:1 l:21 i:" + (102 * map.mapCols + 102) + " i:102 i:102");
        waitFor("the march's arrival", () -> !map.activeMarches.get(0).visible);
    }

    /** Taps the middle of the map, where the camp cells lie; the tile is Meadow at 100, 100. */
    void openTile() throws Exception {
        openTile(0);
    }

    /** The same, the tile offering the actions of those command bits. */
    void openTile(int command) throws Exception {
        openTile(0, 0, command);
        waitFor("the tile window", () -> window() instanceof FieldTileInfoWindow);
    }

    /** The same for a tile of that type (0 a camp, 1 a resource field) and flags. */
    void openTile(int type, int flags, int command) throws Exception {
        MapView map = openMap();
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        // a camp tile: type 0, x, y, tile, no army flag, ..., then its field details and no resources
        reply("15002 1 b:" + type + " i:100 i:100 i:1 i:" + flags + " i:" + command + " i:0 b:0 b:0 s:Meadow s:\"\" s:\"\" s:\"\" b:0 b:1 b:0 i:0 i:1 i:0"
                + " l:0 i:0 b:0 s:\"\" s:\"\" l:0 s:\"\" b:0 b:0 b:0 i:0 i:0 l:0 l:0 b:0 l:0 b:0 s:\"\" s:\"\" i:0 b:0 i:100 i:100");
        tap(GameActivity.GAME_ACT.gameSurfaceView.getWidth() / 2, GameActivity.GAME_ACT.gameSurfaceView.getHeight() / 2);
    }

    @Test
    public void inspectsATile() throws Exception {
        openTile();
        // the middle of the screen is the city's cell, 100, 100
        assertEquals("0000006400000064", requests(15002).get(0));
    }

    @Test
    public void sendsAnArmyToATile() throws Exception {
        openTile(2);
        // what the expedition panel loads: marches, stratagems, officers, no armies at home, limits
        reply("19005 1 i:0\n23002 1 i:0\n19001 1 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n19009 1 i:0\n8018 1 i:10 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_plain_bottom_button3).performClick();
        waitFor("the expedition panel", () -> window() instanceof ExpeditionPanel);
        assertEquals(100, TrainingWindowLauncher.targetId);
        assertEquals(100, TrainingWindowLauncher.row);
    }

    /**
     * Opens the gathering window of a resource field (Farmland, level 3) that holds the player's
     * army (flag 32), with those armies and that queue (15016): version 1, kind 0, the tile (100, 100,
     * id 1), 100 in all.
     */
    void openField(String armies, String queue) throws Exception {
        reply("15016 1 s:Farmland i:3 i:100 i:100 " + armies + " l:1 s:Farm s:Food b:0 i:100 i:100 i:1 b:0 i:100 i:0 i:5"
                + " i:0 s:\"\" i:0 s:\"\" " + queue + " i:0");
        openTile(1, 32, 0);
        waitFor("the field's window", () -> window() instanceof app.map.creep.MapTileInfoWindow);
        tap(R.id.dialog_map_plain_bottom_button7);
        waitForText("Farmland(Lv.3)");
        assertEquals("0000006400000064", requests(15016).get(0));
    }

    /** Army 9, Tanks, in the state given, load 40. */
    static String tanks(int state) {
        return "i:1 l:9 s:Tanks i:50 s:C s:O s:\"\" s:\"\" i:0 b:0 b:" + state + " i:40 i:2 i:1 i:600 l:0";
    }

    @Test
    public void sendsAnArmyToGatherOnAField() throws Exception {
        openField(tanks(0), "i:0");
        tap(R.id.map_field_collection_btn);
        waitFor("the army list", () -> window() instanceof app.map.creep.StratagemPanel);
        waitForText("Tanks");
        reply("15007 1");
        ListView list = (ListView) GameActivity.GAME_ACT.findViewById(R.id.game_list_view);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor("the march", () -> !requests(15007).isEmpty());
        // the tile's id, then army 9
        assertEquals("000000010000000000000009", requests(15007).get(0));
    }

    @Test
    public void gathersOnAResourceField() throws Exception {
        // army 9 gathering there (state 2)
        openField("i:0", tanks(2));
        reply("15008 1 s:Gathered");
        tap(R.id.map_field_gain_btn);
        confirmAlert();
        waitForText("Gathered");
        // the tile's id
        assertEquals("00000001", requests(15008).get(0));
    }

    @Test
    public void aFieldWhoseRosterIsRefusedLeavesNoLoadingBehind() throws Exception {
        openField(tanks(0), "i:0");
        GameActivity.GAME_ACT.mGameWindowManager.goBack();
        waitFor("the field's window", () -> window() instanceof app.map.creep.MapTileInfoWindow);
        // the field's next roster is refused (result 0)
        reply("15016 0");
        int sent = requests(15016).size();
        tap(R.id.dialog_map_plain_bottom_button7);
        waitFor("the roster's request", () -> requests(15016).size() > sent);
        // at once: in small steps, well before any request could time out and hide it
        waitFor("the loading to hide", () -> !GameActivity.GAME_ACT.isLoad, Duration.ofMillis(1));
    }

    @Test
    public void inspectsTheCreepsOfATile() throws Exception {
        // the middle cell: creeps (type 2) named Wolves, level 3, at full strength
        MapView map = openMap("b:2 i:100 i:100 i:0 s:Wolves i:3 b:0 b:0 i:100 i:100");
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        // the creep tile (creeps 9), then its one drop
        reply("15002 1 b:2 i:100 i:100 i:1 i:0 i:0 i:0 b:0 b:0 i:9 s:Wolves i:3 s:\"Wild wolves\" s:\"\" b:0 l:0"
                + " i:100 i:100 i:0 b:0 i:100 i:100\n15017 1 i:1 s:Fur s:\"\" s:\"Soft fur\" i:50 i:2");
        tap(GameActivity.GAME_ACT.gameSurfaceView.getWidth() / 2, GameActivity.GAME_ACT.gameSurfaceView.getHeight() / 2);
        waitFor("the creep panel", () -> window() instanceof app.map.creep.CreepPanel);
        waitForText("Fur");
        assertEquals("00000009", requests(15017).get(0));
    }

    /** Opens the creep panel of the middle tile: Wolves (animation wolf) at rest, and their drop Fur (icon 7). */
    CreepPanel openCreeps() throws Exception {
        MapView map = openMap("b:2 i:100 i:100 i:0 s:Wolves i:3 b:0 b:0 i:100 i:100");
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        reply("15002 1 b:2 i:100 i:100 i:1 i:0 i:0 i:0 b:0 b:0 i:9 s:Wolves i:3 s:\"Wild wolves\" s:wolf b:1 l:0"
                + " i:100 i:100 i:0 b:0 i:100 i:100\n15017 1 i:1 s:Fur s:7 s:\"Soft fur\\\\nFrom wolves\" i:50 i:2");
        tap(GameActivity.GAME_ACT.gameSurfaceView.getWidth() / 2, GameActivity.GAME_ACT.gameSurfaceView.getHeight() / 2);
        waitFor("the creep panel", () -> window() instanceof CreepPanel);
        return (CreepPanel) window();
    }

    @Test
    public void theCreepsTileKeepsItsAnimationAsTheSecondsPass() throws Exception {
        NetAnimationView tile = openCreeps().tileAnimation;
        // every fourth second the picture turns to group 1 or 2 of the same animation
        waitFor("the tile's next picture", () -> !"".equals(tile.group), Duration.ofMillis(500));
        assertEquals("wolf", tile.animName);
    }

    @Test
    public void theCreepsGainABuffWhenTheirTimeIsUp() throws Exception {
        MapView map = openMap("b:2 i:100 i:100 i:0 s:Wolves i:3 b:0 b:0 i:100 i:100");
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        // resting creeps (state 0) for three seconds more, without buffs, and no drop
        reply("15002 1 b:2 i:100 i:100 i:1 i:0 i:0 i:0 b:0 b:0 i:9 s:Wolves i:3 s:\"Wild wolves\" s:wolf b:0 l:3000"
                + " i:100 i:100 i:0 b:0 i:100 i:100\n15017 1 i:0");
        tap(GameActivity.GAME_ACT.gameSurfaceView.getWidth() / 2, GameActivity.GAME_ACT.gameSurfaceView.getHeight() / 2);
        waitFor("the creep panel", () -> window() instanceof CreepPanel);
        CreepPanel panel = (CreepPanel) window();
        // the tile's refresh when the time is up: a minute more, with the buff Fury for a minute
        reply("15002 1 b:2 i:100 i:100 i:1 i:0 i:0 i:0 b:0 b:0 i:9 s:Wolves i:3 s:\"Wild wolves\" s:wolf b:0 l:60000"
                + " i:100 i:100 i:1 s:fury s:\"\" s:\"\" s:Fury s:\"\" l:60000 b:0 i:100 i:100");
        waitFor("the refresh", () -> requests(15002).size() >= 2, Duration.ofMillis(250));
        waitFor("the buff's seconds", () -> panel.creep.buffCount == 1 && panel.creep.buffs.get(0).remainingTime < 59000,
                Duration.ofMillis(250));
    }

    @Test
    public void theCreepsTileIsAskedAgainAfterARefusedRefresh() throws Exception {
        MapView map = openMap("b:2 i:100 i:100 i:0 s:Wolves i:3 b:0 b:0 i:100 i:100");
        waitFor("the cells", () -> map.cellObjects.containsKey(100 * map.mapCols + 100));
        reply("15002 1 b:2 i:100 i:100 i:1 i:0 i:0 i:0 b:0 b:0 i:9 s:Wolves i:3 s:\"Wild wolves\" s:wolf b:0 l:3000"
                + " i:100 i:100 i:0 b:0 i:100 i:100\n15017 1 i:0");
        tap(GameActivity.GAME_ACT.gameSurfaceView.getWidth() / 2, GameActivity.GAME_ACT.gameSurfaceView.getHeight() / 2);
        waitFor("the creep panel", () -> window() instanceof CreepPanel);
        // the server refuses the tile's refresh when the time is up; the panel asks again
        reply("15002 0");
        waitFor("the refused refresh", () -> requests(15002).size() >= 2, Duration.ofMillis(250));
        waitFor("the refresh asked again", () -> requests(15002).size() >= 3, Duration.ofMillis(250));
    }

    @Test
    public void showsTheIntroductionOfTheCreepsDrop() throws Exception {
        openCreeps();
        waitForText("Fur");
        clickText("Fur");
        waitFor("the drop's panel", () -> window() instanceof TreasureItemPanel);
        assertEquals("Soft fur\nFrom wolves", ((TreasureItemPanel) window()).introText.getText().toString());
    }

    @Test
    public void sharesATileToTheChat() throws Exception {
        openTile();
        reply("6005 1");
        GameActivity.GAME_ACT.findViewById(R.id.map_share).performClick();
        GameActivity.GAME_ACT.findViewById(R.id.share_confirm).performClick();
        waitForText(GameActivity.GAME_ACT.getString(R.string.nv01s790));
        waitFor("the share", () -> !requests(6005).isEmpty());
        // the share code "#100,100$0", to the public channel
        assertEquals("000a233130302c3130302430", requests(6005).get(0));
    }

    @Test
    public void aShareToAPlayerTheServerDoesNotFindLeavesTheDialogOpen() throws Exception {
        openTile();
        // the lookup of the named player fails (result 0)
        reply("6002 0\n6007 1");
        GameActivity.GAME_ACT.findViewById(R.id.map_share).performClick();
        ((EditText) GameActivity.GAME_ACT.findViewById(R.id.private_name)).setText("Nobody");
        GameActivity.GAME_ACT.findViewById(R.id.share_confirm).performClick();
        waitFor("the lookup", () -> !requests(6002).isEmpty());
        waitFor("the loading to hide", () -> !GameActivity.GAME_ACT.isLoad);
        assertTrue(requests(6007).isEmpty());
        assertTrue(AlertManager.getCurrent() instanceof CoordinateShareDialog);
    }

    @Test
    public void marksATile() throws Exception {
        // the server's configuration (6) as the start's, with its six mark icons and six mark names
        reply("6 1 b:1 b:1 l:0 l:0 i:0 b:0 b:0 b:0 b:0 b:1 b:1 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:0 i:0 i:0"
                + " b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 i:6 s:m1 s:m2 s:m3 s:m4 s:m5 s:m6"
                + " i:6 s:Gold s:Iron s:Wood s:Food s:Camp s:Foe i:0 i:0 i:0");
        openTile();
        reply("5060 1");
        GameActivity.GAME_ACT.findViewById(R.id.map_tag).performClick();
        waitFor("the mark window", () -> window() instanceof MarkDialog);
        View marks = ((MarkDialog) window()).getContentView();
        marks.findViewById(R.id.mark_text_3).findViewById(R.id.flag_btn).performClick();
        ((MarkDialog) window()).getInnerView().findViewById(R.id.btn_save).performClick();
        waitFor("the mark", () -> !requests(5060).isEmpty());
        // the tile, the third name, the first icon
        assertEquals("00000064000000640004576f6f6400026d31", requests(5060).get(0));
    }

    @Test
    public void jumpsToCoordinates() throws Exception {
        MapView map = openMap();
        reply("14008 1 i:0 i:0 b:0 i:0 b:0");
        MainUi.getInstance().mapPositionButton.performClick();
        waitFor("the location window", () -> window() instanceof StockpileWindow);
        ((EditText) GameActivity.GAME_ACT.findViewById(R.id.location_x_edittext)).setText("20");
        ((EditText) GameActivity.GAME_ACT.findViewById(R.id.location_y_edittext)).setText("30");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_button_move_to_target).performClick();
        assertEquals(20, map.selectedCol);
        assertEquals(30, map.selectedRow);
        waitFor("the cells there", () -> requests(15001).size() >= 2);
        assertTrue(requests(15001).get(1).contains(String.format("%08x", 30 * map.mapCols + 20)));
    }

    /** Enters the game and, from the fight icon's list, the battlefield (5) where the player holds the left. */
    BattlefieldScene enterBattlefield() throws Exception {
        // the fight icon's list: one fight (battlefield 5) against Raider
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n"
                + "20013 1 i:1 i:1 i:1 i:1 l:5 i:0 i:0 s:Fort i:0 s:Raider i:7 i:8 s:\"\" i:300 i:2 s:\"\" s:\"\" l:30000");
        // the player on the left, round 0 of 10, 20 s to the next; unit 1 on each side, the battle going on
        reply("21001 1 b:0 b:1 b:0 b:0 b:0 i:0 i:10 i:20000 s:Me s:Raider i:1 i:1 i:0 i:10"
                + " i:1 i:1 i:100 i:0 i:1 i:0 i:1 i:1 i:1 i:80 i:0 i:1 i:0 i:1");
        GameActivity game = enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitForText("Raider");
        tap(R.id.button_enter);
        waitFor("the battlefield", () -> game.getCurrScene() instanceof BattlefieldScene);
        assertEquals("00000000000000050000000000000000", requests(21001).get(0));
        BattlefieldScene battle = (BattlefieldScene) game.getCurrScene();
        assertEquals(String.format(game.getString(R.string.S10458), "Raider"), battle.rightInfoText.getText().toString());
        assertEquals(1, battle.leftArmyList.getChildCount());
        return battle;
    }

    @Test
    public void entersTheBattlefieldFromTheFightsAndOrdersAnArmy() throws Exception {
        BattlefieldScene battle = enterBattlefield();
        // the player's unit, then its forward order
        reply("21002 1 i:1 i:100 i:1 i:1 i:0 i:1");
        battle.leftArmies[0].iconView.performClick();
        assertEquals(View.VISIBLE, battle.leftPopMenu.getVisibility());
        battle.actionForwardButton.performClick();
        waitFor("the order", () -> !requests(21002).isEmpty());
        // battlefield 5, unit 1, forward (0), at itself
        assertEquals("0000000000000005000000010000000000000001", requests(21002).get(0));
    }

    @Test
    public void saysAPhraseOnTheBattlefield() throws Exception {
        // the chat settings (20) with one channel of phrases: t1, shown as Charge
        reply("20 1 i:0 i:0 i:0 i:0 i:1 s:Taunts i:1 i:1 s:t1 s:Charge");
        BattlefieldScene battle = enterBattlefield();
        reply("21005 1 s:\"Me$$Charge now\"");
        battle.leftChatButton.performClick();
        waitForText("Charge");
        clickText("Charge");
        waitFor("the phrase", () -> battle.leftChatText.isShown());
        assertEquals("Charge now", battle.leftChatText.getText().toString());
        // battlefield 5, the phrase's name
        assertEquals("000000000000000500027431", requests(21005).get(0));
    }

    @Test
    public void retreatsFromTheBattlefield() throws Exception {
        BattlefieldScene battle = enterBattlefield();
        reply("21003 1 s:\"Retreat ordered\"\n21004 1 s:\"Back home\"");
        battle.leftBackButton.performClick();
        waitForText("Retreat ordered");
        confirmAlert();
        waitFor("the scene before", () -> !(GameActivity.GAME_ACT.getCurrScene() instanceof BattlefieldScene));
        // both for battlefield 5
        assertEquals("0000000000000005", requests(21003).get(0));
        assertEquals("0000000000000005", requests(21004).get(0));
        waitForText("Back home");
    }

    @Test
    public void entersABuildingFromItsMenuInTheCity() throws Exception {
        // a farm (id 501, slot 0, type 3, level 2, idle) in the military base that the start loads
        reply("17001 1 i:1 i:501 i:0 i:3 s:Farm i:2 b:0 i:0 b:0 l:0 l:0 i:0");
        GameActivity game = enterGame();
        // On a first entry the base stays dark until the scenes' next refresh (README, Start): the
        // player visits the resource zone and comes back, then the refresh that a finished
        // construction runs (RefreshTask) draws them.
        MainUi.getInstance().changeSceneView.reszoneButton.findViewById(R.id.scene_change_button_click_view).performClick();
        MainUi.getInstance().changeSceneView.militaryButton.findViewById(R.id.scene_change_button_click_view).performClick();
        new app.building.panel.RefreshTask(app.building.panel.BuildQueueManager.getInstance()).run();
        BaseMapView city = (BaseMapView) game.getCurrScene();
        assertTrue(city instanceof MapBackground);
        Army farm = city.cells[0];
        tap(farm.getX() + (int) (farm.getWidth() * city.getScale() / 2), farm.getY() + (int) (farm.getHeight() * city.getScale() / 2));
        waitFor("the building's menu", () -> city.actionMenu != null);
        // the frames that the screen shows, in which the menu's buttons move out to their places
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            city.draw(canvas, game.gameSurfaceView.paint);
        }
        BuildingPopMenu.PopMenuButton enter = city.actionMenu.firstButton;
        assertEquals("menuenter", enter.getAction());
        // the farm's level panel: its kind (3), level, state, time, the next level's text, refunds
        reply("17007 1 b:1 i:3 i:2 b:0 l:0 s:\"More food\" i:0 i:0 i:0 i:0 i:0 i:0");
        tap(enter.left + enter.width / 2, enter.top + enter.height / 2);
        waitForText("More food");
        // the farm's id
        assertEquals("000001f5", requests(17007).get(0));
    }
}
