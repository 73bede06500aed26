/*
 * Callback attached to a sprite's first eased move. On event type 8 it starts a repeating linear
 * tween on the sprite's own Mover, from the sprite's current x to the third position, scaled and
 * offset as in moveTo.
 */
package splash;

import app.engine.game.anim.Tween;
import app.engine.game.anim.TweenCallback;
import app.engine.game.anim.TweenSource;
import math.easing.Linear;

public class SplashTweenListener implements TweenCallback {
	public final SplashSprite sprite;
	public final int[] positions;
	public final float scale;
	public final int offset;
	public SplashTweenListener(SplashSprite sprite, int[] positions, float scale, int offset) {
		this.sprite = sprite;
		this.positions = positions;
		this.scale = scale;
		this.offset = offset;
	}
	@Override
	public void onEvent(int type, TweenSource<?> source) {
		// once the first move has finished, keep moving towards the third position
		if (type == 8) {
			int x = (int) (positions[2] * scale + offset);
			// Duration again is 100 per pixel of remaining distance.
			Tween tween = Tween.to(this.sprite, 1, Math.abs(x - SplashSprite.getX(this.sprite)) * 100).ease(Linear.INSTANCE).target(x).repeat(-1, 0);
			tween.start(SplashSprite.getMover(this.sprite));
		}
	}
}
