/*
 * Loops a shield animation at a tile centre. update changes its kind, position and target type
 * without rewinding the frame, so the animation carries on without a jump.
 */
package game.client.app.battle.line.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;

/**
 * The shield over a creep's tile that a fight has reached (26008 pushes of target type 1); its
 * kind picks the look, and it keeps playing while the tile is in view.
 */
public class ShieldEffect {
    public int shieldType;
    public int x;
    public int y;
    public int targetType;
    public int frameIndex;

    public ShieldEffect(int shieldType, int x, int y, int targetType) {
        // The constructor goes through update so that both paths set the fields the same way;
        // frameIndex starts at 0.
        update(shieldType, x, y, targetType);
    }

    public void update(int shieldType, int x, int y, int targetType) {
        this.shieldType = shieldType;
        this.x = x;
        this.y = y;
        this.targetType = targetType;
    }

    public void draw(Canvas canvas, Paint paint, int left, int top) {
        // The animation is shield followed by the kind, so kind 3 plays shield3; unlike FireEffect
        // it never turns itself off.
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, left + 107,
                top + 54, "map_effect", "shield" + shieldType, frameIndex);
    }

    public void release() {
        frameIndex = 0;
    }
}
