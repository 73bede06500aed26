/*
 * Tracks one creep on the world map and draws it. The constructor and update take the name and the
 * fallen flag from the cell. start resets the look and arms the idle countdown for a fallen creep,
 * and the caller chooses drawIdle or draw according to state. The health bar is drawn separately,
 * at the position given to setPosition, unless a fight has hidden it. Both animations share one
 * frame index, so every switch of look has to rewind it, which start and onTimeout do.
 */
package game.client.app.battle.line.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;
import app.command.map.CreepCell;

/**
 * A creep on the world map: its animation (the one named after the creep; group animationKey + "1"
 * is its idle look, animationKey + "2" the full one), its name and its health bar. A fallen creep
 * keeps the idle look for five seconds; the map's clock then switches it to the full one.
 */
public class MapCreep {
    /** How long a fallen creep keeps its idle look, in milliseconds. */
    public static final long FALLEN_TIME = 5000L;
    /** The bar's width in pixels; the map centres it under the tile. */
    public static final int BAR_WIDTH = 72;

    public final int cellX;
    public final int cellY;
    public String name;
    /**
     * Empty by default, so the animation groups are just 1 and 2 until a key is set.
     */
    public String animationKey = "";
    public int progress;
    public int barX;
    public int barY;
    /** 0 the idle look, 1 the full one. */
    public int state;
    /**
     * Milliseconds of idle look left; start sets it to FALLEN_TIME for a fallen creep and to 0 for
     * a standing one.
     */
    public long remainingTime;
    public boolean expired;
    public boolean levelHidden;
    public boolean fallen;
    public int frameIndex;
    /**
     * The bar has its own paint, so changing the bar colours never touches the paint passed in.
     */
    public final Paint barPaint = new Paint();

    public MapCreep(CreepCell cell) {
        this.cellX = cell.x;
        this.cellY = cell.y;
        this.name = cell.name;
        // A cell state of 1 means the creep has fallen.
        this.fallen = cell.state == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Health in percent. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPosition(int x, int y) {
        this.barX = x;
        this.barY = y;
    }

    public void start() {
        state = 0;
        expired = false;
        // A fallen creep gets 5000 ms of idle look; a standing one gets none.
        remainingTime = fallen ? FALLEN_TIME : 0L;
        frameIndex = 0;
    }

    /** A 15001 refresh of the cell: a creep that has just fallen starts its countdown again. */
    public void update(CreepCell cell) {
        name = cell.name;
        boolean nowFallen = cell.state == 1;
        // Only a change of fallen state restarts the creep; a refresh with the same state keeps
        // the countdown and frame running.
        if (nowFallen != fallen) {
            fallen = nowFallen;
            start();
        }
    }

    /** The cell no longer holds this creep: it shows again from its idle look. */
    public void reset() {
        // Shows the level and bar again before the look restarts.
        levelHidden = false;
        start();
    }

    /** A fight on the tile: the level and the bar give way to the shield. */
    public void hide() {
        levelHidden = true;
    }

    /** The idle time has run out: the full animation starts from its first frame. */
    public void onTimeout() {
        // The full animation shares the idle look's frame index, so it is rewound here; otherwise
        // it would start from whatever frame the idle look had reached.
        frameIndex = 0;
    }

    public void drawIdle(Canvas canvas, Paint paint, int x, int y) {
        // With the default empty key, this plays group 1 of the animation named after the creep.
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, x, y, name,
                animationKey + "1", frameIndex);
    }

    public void draw(Canvas canvas, Paint paint, Bitmap tile, int tileLeft, int tileTop, int x, int y) {
        // Like drawIdle, but uses group animationKey + "2" and passes the tile bitmap along.
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, paint, tile,
                tileLeft, tileTop, x, y, name, animationKey + "2", frameIndex);
    }

    /** The health bar with the name above it. */
    public void drawBar(Canvas canvas, Paint paint) {
        if (levelHidden) {
            return;
        }
        barPaint.setColor(Color.DKGRAY);
        // A dark grey background across the full 72 by 6 pixel bar.
        canvas.drawRect(barX, barY, barX + BAR_WIDTH, barY + 6, barPaint);
        barPaint.setColor(Color.RED);
        // The red fill scales with health clamped to 0 to 100, and integer division rounds it
        // down: at 45 percent it is 72 * 45 / 100 = 32 pixels wide.
        canvas.drawRect(barX, barY, barX + BAR_WIDTH * Math.max(0, Math.min(progress, 100)) / 100, barY + 6, barPaint);
        if (name != null) {
            // The name sits 4 pixels above the bar, in the caller's paint.
            canvas.drawText(name, barX, barY - 4, paint);
        }
    }

    public void release() {
        // Rewinds the shared frame index and leaves state and the countdown as they are.
        frameIndex = 0;
    }
}
