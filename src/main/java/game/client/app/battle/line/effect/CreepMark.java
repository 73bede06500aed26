/*
 * Plays a one-shot strike animation for one unit: trigger arms it, and each draw shows the next
 * frame until the animation comes back to its start.
 */
package game.client.app.battle.line.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;

/**
 * The strike shown on a creep's tile when a march reaches it (the 26007 push). Each trigger plays
 * the strike once from its first frame.
 */
public class CreepMark {
    public final long unitId;
    public boolean playing;
    public int frameIndex;

    public CreepMark(long unitId) {
        this.unitId = unitId;
    }

    public void trigger() {
        playing = true;
        // Rewinding to frame 0 lets a new trigger cut short a strike that is still playing.
        frameIndex = 0;
    }

    public void draw(Canvas canvas, Paint paint, int left, int top) {
        if (!playing) {
            return;
        }
        // the tile's centre: half of 214 and of 108
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, left + 107,
                top + 54, "map_effect", "strike", frameIndex);
        // A returned frame of 0 is read as the end of the pass, so playing stops here instead of
        // looping.
        if (frameIndex == 0) {
            playing = false;
        }
    }
}
