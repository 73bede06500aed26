/*
 * Runs one shared collect-glow animation: draw renders the current frame at a tile and records the
 * next one, and advance moves to it, so every tile drawn between two advance calls shows the same
 * frame.
 */
package game.client.app.battle.line.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;

/**
 * The glow over the fields being collected on the world map. One instance serves every such tile:
 * the map advances it once a frame and draws it at each tile.
 */
public class TileEffect {
    public int frameIndex;
    public int nextFrame;

    /** Moves on to the frame that the last draw reached. */
    public void advance() {
        frameIndex = nextFrame;
    }

    public void draw(Canvas canvas, Paint paint, int x, int y) {
        // Each draw overwrites nextFrame, so only the last draw's result is kept for advance.
        nextFrame = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, x, y,
                "map_effect", "collect", frameIndex);
    }
}
