/*
 * Keeps the screen size and a derived size bucket in static fields, and turns the bucket into an
 * art width, an image folder name and two scale factors. Width and height must be set and
 * refresh() called before the getters, since every getter reads screenSize or width.
 */
package app.ui.util;

import android.graphics.Point;

import com.belleria.war2victory.activity.GameActivity;

/**
 * The screen's size in pixels and the size bucket that text sizes and art follow. GameActivity
 * sets width and height from the display metrics and then calls refresh().
 */
public final class ScreenMetrics {

	/** The art widths of the size buckets 1, 2 and 3, then of every smaller screen (bucket 0). */
	public static final int[] BUCKET_WIDTHS = { 1920, 1280, 800, 480 };

	/** The width and height that the display metrics give. */
	public static int width, height;

	/** What the whole display has beyond width and height, such as a hidden navigation bar. */
	public static int extraWidth, extraHeight;

	/** The size bucket: 1 for the largest screens, then 2 and 3, and 0 below them. */
	public static int screenSize;

	/**
	 * Works out the extra size and the bucket from width and height. A width of 1280 gives bucket
	 * 2, 1000 gives bucket 3 and 640 gives bucket 0.
	 */
	public static void refresh() {
		// Starting from width and height means that, without an activity, the real size equals
		// them and both extras come out 0.
		Point real = new Point(width, height);
		if (GameActivity.GAME_ACT != null) {
			GameActivity.GAME_ACT.getWindowManager().getDefaultDisplay().getRealSize(real);
		}
		// Math.max keeps the extras at 0 or more even when the real size reports less than the
		// metrics.
		extraWidth = Math.max(0, real.x - width);
		extraHeight = Math.max(0, real.y - height);
		screenSize = 0;
		// Only the first three widths act as thresholds. The fourth serves only as the art width
		// of bucket 0.
		for (int i = 0; i < 3; i++) {
			if (width >= BUCKET_WIDTHS[i]) {
				screenSize = i + 1;
				break;
			}
		}
	}

	/** The width that the art of this screen's bucket is made for. */
	public static int getArtWidth() {
		// Bucket 0 maps to index 3, which is 480-wide art, and buckets 1 to 3 map to index bucket
		// minus 1.
		return BUCKET_WIDTHS[screenSize == 0 ? 3 : screenSize - 1];
	}

	/** The folder of this bucket's art under image/, such as "1280". */
	public static String getScreenKey() {
		return String.valueOf(getArtWidth());
	}

	/** How much larger the bucket's art is than the screen, at least 1. */
	public static float getScale() {
		// In buckets 1 to 3 the width is at least the art width, so the result is 1. Only bucket 0
		// screens under 480 wide go higher, such as 480 / 320 = 1.5.
		return Math.max(1f, (float) getArtWidth() / width);
	}

	/** Screen pixels per unit of the 1280-wide layout. */
	public static float getUnitScale() {
		// A 1920-wide screen gives 1.5, and a 640-wide one gives 0.5.
		return width / 1280f;
	}
}
