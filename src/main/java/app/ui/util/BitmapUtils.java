package app.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

}
