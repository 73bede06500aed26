/*
 * Runs one shared banner animation in two steps: draw renders the current frame at each city and
 * records the next frame, and advance moves on to that frame.
 */
package game.client.app.battle.line.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;

/**
 * The banner that waves over a player's city on the world map: the small one while the city's
 * flag value is under 40, the large one from 40 on. One instance serves every city.
 */
public class BannerEffect {
    public int frameIndex;
    public int nextFrame;

    public void advance() {
        frameIndex = nextFrame;
    }

    public void draw(Canvas canvas, Paint paint, int x, int y, boolean small) {
        // Every draw between two advance calls starts from the same frameIndex, so all banners
        // wave in step.
        nextFrame = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, x, y,
                "map_effect", small ? "banner1" : "banner2", frameIndex);
    }
}
