/*
 * A bitmap drawn at an integer position whose x is animated by tweens on its own Mover. moveTo
 * places it and either starts an eased move, after which SplashTweenListener starts a repeating
 * linear move, or starts the repeating move directly. update advances the Mover, and the Accessor
 * methods let tweens read and write x.
 */
package splash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.engine.game.anim.Accessor;
import app.engine.game.anim.Mover;
import app.engine.game.anim.Tween;
import math.easing.Linear;
import math.easing.Quint;
import util.timer.TickListener;

public class SplashSprite implements TickListener, Accessor<Object> {

	public Bitmap bitmap;
	public int y;
	public int x;
	public Mover mover;

	public SplashSprite(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		this.mover = new Mover();
		Tween.registerAccessor(Object.class, this);
	}

	public static Mover getMover(SplashSprite sprite) {
		return sprite.mover;
	}

	public static int getX(SplashSprite sprite) {
		return sprite.x;
	}

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		// Only x is animated, so one value is read whatever the tween type.
		returnValues[0] = ((SplashSprite) target).x;
		return 1;
	}

	public void release() {
		mover.release();
		bitmap.recycle();
		bitmap = null;
	}

	/**
	 * y and positions are design-space pixels, scaled and offset; positions[0] is the start x, so
	 * scale 1.5 and offsetX -60 turn 100 into 90. With a single position the sprite stays put.
	 */
	public void moveTo(float scale, int offsetX, int offsetY, int y, int ...positions)
	{
		this.y = (int) (y * scale + offsetY);
		this.x = (int) (positions[0] * scale + offsetX);
		switch (positions.length) {
		case 3:
			int x = (int) (positions[1] * scale + offsetX);

			// After this 500-long eased move, the listener starts the repeating move toward
			// positions[2].
			Tween tween1 = Tween.to(this, 1, 500).ease(Quint.OUT).target(x).call(new SplashTweenListener(this, positions, scale, offsetX));
			tween1.start(mover);
			break;
		case 2:
			int x2 = (int) (positions[1] * scale + offsetX);

			// Duration is 100 per pixel of distance: moving from 90 to 150 gives 6000.
			Tween tween2 = Tween.to(this, 1, Math.abs(x2 - this.x) * 100).ease(Linear.INSTANCE).target(x2).repeat(-1, 0);
			tween2.start(this.mover);
			break;
		}
	}

	public void draw(Canvas canvas, Paint paint)
	{
	    canvas.drawBitmap(bitmap, x, y, paint);
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		((SplashSprite) target).x = (int) newValues[0];
	}

	@Override
	public void update(int millis) {
		this.mover.update(millis);
	}

}
