/*
 * Scrollable, possibly scaled view of a legion capital that draws a background, building sprites
 * and training sprites, hit-tests touches and counts training timers down. onResume calls
 * loadData, which requests lists 14010 and 14011. When the 14011 reply arrives, reload resets the
 * counts and rebuilds both sprite arrays from the cached responses. Touch coordinates are divided
 * by scale to reach the unscaled 954×768 world. Scrolling keeps the offset between the computed
 * minimum and 0, and draw copies it into drawX/drawY each frame.
 */
package game.view.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.belleria.war2victory.activity.GameActivity;

import app.activity.gesture.GestureHandler;
import app.activity.gesture.ScaleGestureDetector;
import app.battle.line.MapMarker;
import app.battle.line.Overlay;
import app.battle.line.SceneMarker;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import app.command.legion.TrainingListResponse;
import app.event.EventCodes;
import app.event.SecondClock;
import engine.Scene;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.BitmapUtils;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;
import game.guide.GuideRunner;

import java.util.Observable;
import java.util.Observer;

public class LegionCapitalScene
    implements Scene, Overlay, SceneMarker, MapMarker, CommandListener, Observer {

    /**
     * Unscaled world size of the capital background, used for the cover scale and the scroll
     * bounds.
     */
    private static final int CAPITAL_W = 954;
    private static final int CAPITAL_H = 768;

    public Bitmap background;
    public boolean visible = false;

    public final GestureHandler touchHandler;

    // World offset
    public int offsetX;
    public int offsetY;

    // Display coords
    public int drawX;
    public int drawY;

    // Scroll bounds
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public int buildingCount = 0;

    public volatile BuildingSprite[] buildings;
    public volatile TrainingSprite[] suburbs;
    public volatile Sprite selected;
    public volatile int suburbCount = 0;

    public boolean scaled = false;
    public float scale = 1.0f;

    public LegionCapitalScene() {
        int visibleW = ScreenMetrics.width + ScreenMetrics.extraWidth;
        int visibleH = ScreenMetrics.height + ScreenMetrics.extraHeight;

        // If the screen exceeds the world in either direction, the larger ratio is used so the
        // world covers both axes; for 1280×720, sx≈1.342 and sy≈0.938, so scale≈1.342.
        if (visibleW > CAPITAL_W || visibleH > CAPITAL_H) {
            scaled = true;
            float sx = (float) visibleW / CAPITAL_W;
            float sy = (float) visibleH / CAPITAL_H;
            scale = sx > sy ? sx : sy;
        }

        touchHandler = new GestureHandler(this);
        // The scene stays registered for CODE_33 ticks until release removes this registration.
        SecondClock.getInstance().putObserver(EventCodes.CODE_33, this);
        computeBounds();
    }

    public static final int clamp(int val, int min, int max) {
        if (val < min) return min;
        if (val > max) return max;
        return val;
    }

    @Override
    public void release() {
        visible = false;
        UiHelper.recycleBitmap(background);
        background = null;
        if (buildings != null) {
            for (int i = 0; i < buildings.length; i++) {
                buildings[i].recycle();
            }
        }
        if (suburbs != null) {
            for (int i = 0; i < suburbs.length; i++) {
                suburbs[i].recycle();
            }
        }
        SecondClock.getInstance().removeObserver(EventCodes.CODE_33);
    }

    @Override
    public void onDrag(int x, int y) {
        if (scaled) {
            x = (int) (x / scale);
            y = (int) (y / scale);
        }
        // Buildings are tested before training sprites, and only the first hit counts; sprites
        // before the hit lose their highlight, while onPress clears every sprite.
        Sprite hit = null;
        int i = 0;
        while (i < buildingCount) {
            buildings[i].setHighlighted(false);
            if (buildings[i].containsPoint(x, y)) {
                hit = buildings[i];
                break;
            }
            i++;
        }
        if (hit == null) {
            int j = 0;
            while (j < suburbCount) {
                suburbs[j].setHighlighted(false);
                if (suburbs[j].containsPoint(x, y)) {
                    hit = suburbs[j];
                    break;
                }
                j++;
            }
        }
        // A drag over empty space leaves selected unchanged.
        if (hit == null) {
            return;
        }
        selected = hit;
        selected.setHighlighted(true);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!visible) return;
        if (scaled) {
            // The canvas is scaled before any layer is drawn, so sprites and background use world
            // coordinates.
            canvas.scale(scale, scale);
        }
        // Copying the offset once per frame gives the background and both sprite layers the same
        // origin.
        syncOffset();
        drawBackground(canvas, paint);
        drawBuildings(canvas, paint);
        drawSuburbs(canvas, paint);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void onEnter() {
        visible = true;
        SecondClock.getInstance().putObserver(EventCodes.CODE_52, this);
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Every resume requests the lists again and shows loading until the reply is handled.
        loadData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touchHandler.dispatchTouch(e);
    }

    @Override
    public void onScroll(int dx, int dy) {
        // While a guide runs, scrolling is frozen, but the selection highlight is still cleared.
        if (!GuideRunner.isGuiding()) {
            // Offsets stay in [min, 0]; with an unscaled 800-pixel-wide screen, minX = 800 - 954 =
            // -154.
            offsetX = clamp(offsetX + dx, minX, maxX);
            offsetY = clamp(offsetY + dy, minY, maxY);
        }
        if (selected != null) {
            selected.setHighlighted(false);
        }
    }

    /**
     * Uses the same hit order as onDrag. A hit calls update() on the sprite instead of
     * highlighting it.
     */
    @Override
    public void onTap(int x, int y) {
        if (scaled) {
            x = (int) (x / scale);
            y = (int) (y / scale);
        }
        Sprite hit = null;
        int i = 0;
        while (i < buildingCount) {
            if (buildings[i].containsPoint(x, y)) {
                hit = buildings[i];
                break;
            }
            i++;
        }
        if (hit == null) {
            int j = 0;
            while (j < suburbCount) {
                if (suburbs[j].containsPoint(x, y)) {
                    hit = suburbs[j];
                    break;
                }
                j++;
            }
        }
        if (hit == null) {
            return;
        }
        selected = hit;
        selected.update();
    }

    @Override
    public void onPress(int x, int y) {
        for (int i = 0; i < buildingCount; i++) {
            buildings[i].setHighlighted(false);
        }
        for (int i = 0; i < suburbCount; i++) {
            suburbs[i].setHighlighted(false);
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        return false;
    }

    @Override
    public void onViewChanged(ScaleGestureDetector d) {
    }

    @Override
    public boolean onScaleEnd(ScaleGestureDetector d) {
        return false;
    }

    @Override
    public void update() {
        if (suburbs == null) return;
        for (int i = 0; i < suburbs.length; i++) {
            if (suburbs[i] != null) {
                suburbs[i].resetProgress();
            }
        }
    }

    // ---- CommandListener ----

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Only the training-list reply triggers a rebuild; the building-list reply alone changes
        // nothing here.
        if (cmd.commandId == 14011) {
            reload();
        }
    }

    // ---- Observer ----

    // Counts every training timer down by one second.
    @Override
    public void update(Observable o, Object arg) {
        // Each clock tick subtracts 1000 ms from every training sprite's remaining time.
        if (suburbs != null) {
            for (int i = 0; i < suburbs.length; i++) {
                suburbs[i].progress.remainingTime -= 1000L;
            }
        }
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        // The background is loaded lazily and reloaded whenever the cached bitmap is reported
        // invalid, for example after release nulls it.
        if (!BitmapUtils.isValid(background)) {
            background = ImageLoader.loadAssetBitmap(
                "lb_bg", ImageCategory.legionbuilding, ".jpg");
        }
        canvas.drawBitmap(background, drawX, drawY, paint);
    }

    public void drawBuildings(Canvas canvas, Paint paint) {
        if (buildings == null) return;
        // The loop is bounded by buildingCount rather than the array length; resetState and
        // loadBuildings keep the two equal.
        for (int i = 0; i < buildingCount; i++) {
            if (buildings[i] != null) {
                buildings[i].draw(canvas, paint, drawX, drawY);
            }
        }
    }

    public void drawSuburbs(Canvas canvas, Paint paint) {
        if (suburbs == null) return;
        for (int i = 0; i < suburbCount; i++) {
            if (suburbs[i] != null) {
                suburbs[i].draw(canvas, paint, drawX, drawY);
            }
        }
    }

    /**
     * Rebuilds the sprites from cached data before the activity switches to the capital screen.
     */
    public void enterCapital() {
        resetState();
        loadBuildings();
        GameActivity.GAME_ACT.enterLegionCapital();
        GameActivity.GAME_ACT.hidenLoading();
    }

    public void computeBounds() {
        if (!scaled) {
            // Minimum offset is visible size minus world size; when scaled, visible size is first
            // converted to world units. For 1280×720 at scale 1.342, minX≈0 and minY = (int)(536.6
            // - 768) = -231.
            minX = ScreenMetrics.width + ScreenMetrics.extraWidth - CAPITAL_W;
            minY = ScreenMetrics.height + ScreenMetrics.extraHeight - CAPITAL_H;
        } else {
            minX = (int) (((ScreenMetrics.width + ScreenMetrics.extraWidth) / scale) - CAPITAL_W);
            minY = (int) (((ScreenMetrics.height + ScreenMetrics.extraHeight) / scale) - CAPITAL_H);
        }
        maxX = 0;
        maxY = 0;
    }

    public void loadData() {
        GameActivity.GAME_ACT.showLoading();
        LegionData legionData =
            (LegionData) GameProtocolUtil.getInstance().createProtocol(14008);
        BuildingListResponse building =
            (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(14010);
        // The legion id comes from the cached legion protocol 14008.
        building.setLegionId(legionData.getLegionId());
        TrainingListResponse train =
            (TrainingListResponse) GameProtocolUtil.getInstance().createProtocol(14011);
        train.setLegionId(legionData.getLegionId());
        GameProtocolUtil.getInstance().sendRequest(this,
            new int[]{14010, 14011});
    }

    public void loadBuildings() {
        // The array size depends on buildingCount, which starts at 0, so resetState must run first
        // to set it to 10.
        buildings = new BuildingSprite[buildingCount];
        for (int i = 0; i < buildingCount; i++) {
            buildings[i] = new BuildingSprite(i);
        }
        TrainingListResponse train =
            (TrainingListResponse) GameProtocolUtil.getInstance().createProtocol(14011);
        // Training sprites mirror the cached 14011 list, one sprite per entry.
        suburbCount = train.trainingList.size();
        suburbs = new TrainingSprite[suburbCount];
        for (int i = 0; i < suburbCount; i++) {
            suburbs[i] = new TrainingSprite(train.trainingList.get(i));
        }
    }

    public void reload() {
        resetState();
        loadBuildings();
        GameActivity.GAME_ACT.hidenLoading();
    }

    public void resetState() {
        buildingCount = 10;
        suburbCount = 0;
        selected = null;
    }

    public final void syncOffset() {
        drawX = offsetX;
        drawY = offsetY;
    }
}
