/*
 * Holds bitmaps by string key behind soft references, so memory pressure can clear them; each
 * access locks the map, whose access order lets BitmapLruMap drop the least recently used entry.
 */
package app.ui.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class BitmapCache {

	public final LinkedHashMap<String, SoftReference<Bitmap>> cache;

	public BitmapCache() {
		cache = new BitmapLruMap(this, 10, 1.5f, true);
	}

	public Bitmap getBitmap(String key) {
		synchronized (cache) {
			SoftReference<Bitmap> reference = cache.get(key);

			if (reference != null) {
				Bitmap bitmap = reference.get();
				if (bitmap == null) {
					// The bitmap was collected, so the stale entry is dropped.
					cache.remove(key);
					return null;
				} else {
					return bitmap;
				}
			} else {
				return null;
			}
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		synchronized (cache) {
			if (bitmap != null) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	public void removeBitmap(String key) {
		synchronized (cache) {
			if (cache.containsKey(key)) {
				cache.remove(key);
			}
		}
	}

}
