package app.battle.line;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

/**
 * Image callback that puts the loaded image into the city icon cache of the MapView
 *
 */
public class MapImageCacheCallback implements ImageLoader.ImageLoadListener {

	/** the MapView handle by this ImageCallback */
	public final MapView owner;

	/** image name*/
	public final String key;

	/**
	 * Class Constructor
	 *
	 * @param owner MapView
	 * @param key image name
	 */
	public MapImageCacheCallback(MapView owner, String key) {
		this.owner = owner;
		this.key = key;
	}
	
	/**
	 * the image loaded callback
	 *
	 * @param bitmap the loaded image
	 * @param url the image name
	 */
	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		// Unlike BannerLoadCallback, this stores the bitmap with no null check and ignores the url
		// argument.
		MapView.accessCityIconCache(owner).put(key, bitmap);
	}
}
