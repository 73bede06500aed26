/*
 * Keeps one fight animation that is reused for each push. update arms it with the latest target
 * and source, and draw plays the fire animation for the target type once through, then turns
 * itself off.
 */
package game.client.app.battle.line.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;

/**
 * The fight on a tile that a march has reached (the 26008 push): it plays once for each update,
 * and while it plays the march that started it stays hidden.
 */
public class FireEffect {
    public int targetType;
    public int x;
    public int y;
    public long sourceId;
    public boolean active;
    public int frameIndex;

    public FireEffect(int targetType, int x, int y, long sourceId) {
        this.targetType = targetType;
        this.x = x;
        this.y = y;
        this.sourceId = sourceId;
    }

    /**
     * Replaces the target and source and restarts playback from the first frame, even if the last
     * fight was still mid-animation.
     */
    public void update(int targetType, int x, int y, long sourceId) {
        this.targetType = targetType;
        this.x = x;
        this.y = y;
        this.sourceId = sourceId;
        this.active = true;
        this.frameIndex = 0;
    }

    public void draw(Canvas canvas, Paint paint, int left, int top) {
        if (!active) {
            return;
        }
        // The animation name is fire followed by the target type, so type 2 plays fire2; it is
        // drawn at the tile centre, the same 107, 54 offset that CreepMark uses.
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, left + 107,
                top + 54, "map_effect", "fire" + targetType, frameIndex);
        // Frame 0 coming back ends the single pass.
        if (frameIndex == 0) {
            active = false;
        }
    }

    /**
     * Stops at once but keeps the frame index; release also rewinds it.
     */
    public void stop() {
        active = false;
    }

    public void release() {
        active = false;
        frameIndex = 0;
    }
}
