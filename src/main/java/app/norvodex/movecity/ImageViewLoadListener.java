/*
 * Image-load callback for one ImageView: when the image loader delivers a bitmap, it is set
 * straight into that view, replacing whatever the view showed before.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

/**
 * 搬迁城池靠前索引列表ImageView加载完成的事件监听
 *
 */
public class ImageViewLoadListener implements ImageLoader.ImageLoadListener {

	public final MoveCityPanel loader;
	
	public final ImageView imageView;

	
	public ImageViewLoadListener(MoveCityPanel loader, ImageView imageView) {
		this.loader = loader;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		
		imageView.setImageBitmap(bitmap);
	}
}
