package app.battle.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import anim.image.AnimationCache;

/**
 * display the map_ready animation
 */
public class MapReadyTracker {
	
	/** current frame of animation */
	public int readyCount;
	
	/**
	 * reset the animation
	 */
	public void reset() {
		readyCount = 0;
	}
	
	/**
	 * display the map_ready animation
	 * @param canvas canvas new animation draw at
	 * @param paint new animation's attribute
	 * @param x the left point of animation
	 * @param y the bottom point of animation
	 * @return false once the animation has wrapped around, else true
	 */
	public boolean drawReady(Context context, Canvas canvas, Paint paint, int x, int y) {
		AnimationCache manager = AnimationCache.getInstance();
		int pla = manager.drawFrame(context, canvas, paint, x, y,
				"map_ready", "1", readyCount);
		// A returned frame lower than the stored one means the animation wrapped around. The
		// counter goes back to 0, and false tells the caller one full pass ended.
		if (pla < readyCount) {
			reset();
			return false;
		}
		readyCount = pla;
		return true;
	}
}
