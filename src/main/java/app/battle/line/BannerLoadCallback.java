package app.battle.line;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

/**
 * ImageCallback that puts the loaded image into the small mark cache of the MapView
 *
 */
public class BannerLoadCallback implements ImageLoader.ImageLoadListener {

	/** the MapView that owns the cache */
	public final MapView mapView;

	/** key */
	public final String key;

	/**
	 * Class Constructor
	 *
	 * @param mapView MapView
	 * @param key image name
	 */
	public BannerLoadCallback(MapView mapView, String key) {
		this.mapView = mapView;
		this.key = key;
	}

	/**
	 * Image callback, caches the image if it was loaded
	 *
	 * @param bitmap the loaded image
	 * @param url image name
	 */
	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		// A failed load adds no entry. The cache key is the one given at construction, not the url
		// passed back.
		if (bitmap != null)
			mapView.smallMarkCache.put(key, bitmap);
	}
}
