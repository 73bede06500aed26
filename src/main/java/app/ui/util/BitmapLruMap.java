/*
 * An access-ordered map for BitmapCache that evicts its least recently used entry once a put
 * pushes it past 50 entries.
 */
package app.ui.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

	public final BitmapCache cache;

	public BitmapLruMap(BitmapCache cache, int initialCapacity,
			float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.cache = cache;
	}

	@Override
	public boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// At 51 entries the eldest goes, leaving 50.
		return this.size() > 50;
	}

}
