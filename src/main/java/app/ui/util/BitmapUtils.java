package app.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public final class BitmapUtils {

	public static BitmapFactory.Options sampleOptions;

	public static int toInt(float value) {
		return (int) Math.floor(value);
	}

	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (isValid(bitmap)) {
			bitmap.recycle();
		}
	}

	public static BitmapFactory.Options getDecodeOptions(boolean sample) {
		// One Options object is created and shared, so every call overwrites inSampleSize on the
		// same instance.
		if (sampleOptions == null) {
			sampleOptions = new BitmapFactory.Options();
			sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			sampleOptions.inPurgeable = true;
			sampleOptions.inInputShareable = true;

			// Set through reflection because the field may not exist. Any failure is ignored.
			try {
				Field field = BitmapFactory.Options.class
						.getField("inNativeAlloc");
				field.setBoolean(sampleOptions, true);
			} catch (Exception e) {

			}
		}

		if (sample) {
			// The scale is floored, so 2.7 gives a sample size of 2.
			sampleOptions.inSampleSize = toInt(ScreenMetrics.getScale());
		} else {
			sampleOptions.inSampleSize = 1;
		}

		return sampleOptions;
	}


	/** A copy of the bitmap scaled by sx across and sy down; 0.5 and 0.5 halve it. */
	public static Bitmap scale(Bitmap bitmap, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A copy of the bitmap scaled to width by height pixels. */
	public static Bitmap scaleTo(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Draws the whole bitmap stretched over the rectangle. */
	public static void drawStretched(Canvas canvas, Bitmap bitmap, Rect rect) {
		canvas.drawBitmap(bitmap, null, rect, null);
	}

	/** The drawable as a bitmap: its own bitmap, or the drawable drawn at its intrinsic size. */
	public static Bitmap fromDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
