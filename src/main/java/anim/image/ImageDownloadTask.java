/*
 * Runs on a pool thread and fetches one image through ImageLoader. The bitmap is stored in the
 * memory cache under cacheKey and posted to the handler as message 0; for a cacheable category it
 * first passes through ImageLoader.process.
 */
package anim.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Background download for one cache key of one image category.
 */
public final class ImageDownloadTask implements Runnable {
	public final ImageCategory category;
	public final String path;
	public final String key;
	public final String cacheKey;
	public final Handler handler;

	public ImageDownloadTask(ImageCategory category, String path, String key, String cacheKey, Handler handler) {
		this.category = category;
		this.path = path;
		this.key = key;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap;
		if(this.category.isCacheable()) {
			bitmap = ImageLoader.fetchBitmap(this.path, this.key);
			ImageLoader.process(bitmap);
		}	else {
			bitmap = ImageLoader.fetchBitmap(this.path, this.key);
		}

		// Removed from pending whether or not the download worked, so a failed key can be queued
		// again. With a null bitmap no message is sent and the listeners stay registered.
		ImageLoader.getPendingKeys().remove(this.cacheKey);
		if(bitmap != null) {
			// Cached before the message is sent, so a receiver that looks up cacheKey already
			// finds the bitmap.
			ImageLoader.getMemoryCache().putBitmap(this.cacheKey, bitmap);
			// Delivered on the handler's thread, with the bitmap as the message's obj.
			Message message = this.handler.obtainMessage(0, bitmap);
			this.handler.sendMessage(message);
		}
	}
}
