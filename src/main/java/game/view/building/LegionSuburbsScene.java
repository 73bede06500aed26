/*
 * Scrollable, possibly scaled view of a legion's suburbs, holding five production sprites built
 * for one capital id and mode. LegionBuildingRequest.handleResponse calls enterSuburbs, which
 * stores the id and mode, builds the sprites and switches the activity screen. Touch coordinates
 * are divided by scale, and scroll offsets are clamped to [min, 0] as in the capital scene.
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
import engine.Scene;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.Logger;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;
import game.guide.GuideRunner;

public class LegionSuburbsScene implements Scene, Overlay, SceneMarker, MapMarker {

    private static final int SUBURB_W = 954;
    private static final int SUBURB_H = 768;
    private static final int BUILDING_COUNT = 5;

    public Bitmap background;
    public boolean active = false;

    public final GestureHandler touchHandler;

    /**
     * Passed to every ProductionSprite, so both must be set before loadSuburbs runs.
     */
    public int capitalId;
    public int mode;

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

    public ProductionSprite[] suburbs;
    public Sprite selected;

    public boolean scaled = false;
    public float scale = 1.0f;

    public LegionSuburbsScene() {
        Logger.debug("LegionSuburbsScene", "LegionSuburbsScene()");
        int visibleW = ScreenMetrics.width + ScreenMetrics.extraWidth;
        int visibleH = ScreenMetrics.height + ScreenMetrics.extraHeight;

        // Uses the same cover rule; for 1024×600, sx≈1.073 and sy≈0.781, so scale≈1.073.
        if (visibleW > SUBURB_W || visibleH > SUBURB_H) {
            scaled = true;
            float sx = (float) visibleW / SUBURB_W;
            float sy = (float) visibleH / SUBURB_H;
            scale = sx > sy ? sx : sy;
        }

        touchHandler = new GestureHandler(this);
        computeBounds();
    }

    public static final int clamp(int val, int min, int max) {
        if (val < min) return min;
        if (val > max) return max;
        return val;
    }

    @Override
    public void release() {
        active = false;
        UiHelper.recycleBitmap(background);
        background = null;
        if (suburbs != null) {
            for (int i = 0; i < suburbs.length; i++) {
                suburbs[i].recycle();
            }
        }
    }

    @Override
    public void onDrag(int x, int y) {
        if (scaled) {
            x = (int) (x / scale);
            y = (int) (y / scale);
        }
        // The first sprite containing the point is highlighted and selected, and the loop returns
        // at once; sprites after it keep their state.
        int count = getBuildingCount();
        for (int i = 0; i < count; i++) {
            suburbs[i].setHighlighted(false);
            if (suburbs[i].containsPoint(x, y)) {
                selected = suburbs[i];
                selected.setHighlighted(true);
                return;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!active) return;
        if (scaled) {
            canvas.scale(scale, scale);
        }
        syncOffset();
        drawBackground(canvas, paint);
        // Each loop runs a fixed five times, so loadSuburbs must have filled the array before draw
        // or any touch handler runs.
        int count = getBuildingCount();
        for (int i = 0; i < count; i++) {
            if (suburbs[i] != null) {
                suburbs[i].draw(canvas, paint, drawX, drawY);
            }
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void onEnter() {
        active = true;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touchHandler.dispatchTouch(e);
    }

    @Override
    public void onScroll(int dx, int dy) {
        // Scrolling is frozen during a guide, but the highlight is still cleared.
        if (!GuideRunner.isGuiding()) {
            offsetX = clamp(offsetX + dx, minX, maxX);
            offsetY = clamp(offsetY + dy, minY, maxY);
        }
        if (selected != null) {
            selected.setHighlighted(false);
        }
    }

    @Override
    public void onTap(int x, int y) {
        if (scaled) {
            x = (int) (x / scale);
            y = (int) (y / scale);
        }
        int count = getBuildingCount();
        int i = 0;
        while (i < count) {
            if (suburbs[i].containsPoint(x, y)) {
                selected = suburbs[i];
                selected.update();
                return;
            }
            i++;
        }
    }

    @Override
    public void onPress(int x, int y) {
        int count = getBuildingCount();
        for (int i = 0; i < count; i++) {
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
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        // The background loads lazily; release nulls it, so the next draw reloads it.
        if (background == null) {
            background = ImageLoader.loadAssetBitmap(
                "ls_bg", ImageCategory.legionbuilding, ".jpg");
        }
        canvas.drawBitmap(background, drawX, drawY, paint);
    }

    public void enterSuburbs(int id, int type) {
        // Hides the loading indicator shown by LegionBuildingRequest before the scene switch.
        GameActivity.GAME_ACT.hidenLoading();
        mode = type;
        capitalId = id;
        loadSuburbs();
        // Modes 0 and 2 open the suburbs screen in build mode; every other mode opens it in
        // non-build mode.
        boolean isBuild = (type == 0 || type == 2);
        GameActivity.GAME_ACT.enterLegionSuburbs(isBuild);
    }

    public void loadSuburbs() {
        // Each call replaces the array with new sprites indexed 0 to 4 for the current capitalId
        // and mode.
        suburbs = new ProductionSprite[BUILDING_COUNT];
        for (int i = 0; i < BUILDING_COUNT; i++) {
            suburbs[i] = new ProductionSprite(capitalId, mode, i);
        }
    }

    public void computeBounds() {
        if (!scaled) {
            // Unscaled bounds: on an 800×480 screen, minX = -154 and minY = -288; maxX and maxY
            // are always 0.
            minX = ScreenMetrics.width + ScreenMetrics.extraWidth - SUBURB_W;
            minY = ScreenMetrics.height + ScreenMetrics.extraHeight - SUBURB_H;
        } else {
            minX = (int) (((ScreenMetrics.width + ScreenMetrics.extraWidth) / scale) - SUBURB_W);
            minY = (int) (((ScreenMetrics.height + ScreenMetrics.extraHeight) / scale) - SUBURB_H);
        }
        maxX = 0;
        maxY = 0;
    }

    public int getBuildingCount() {
        return BUILDING_COUNT;
    }

    public final void syncOffset() {
        drawX = offsetX;
        drawY = offsetY;
    }
}
