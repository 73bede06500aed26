/*
 * Receives the result of an image load and puts the bitmap into the ImageView it was built with;
 * CityGovernmentPanel creates one for each stratagem row icon, so a late-arriving image replaces
 * the default picture.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

/**
 * 位图加载监听类
 *
 */
public class BitmapLoadCallback implements ImageLoader.ImageLoadListener {
	/**
	 * 城池政务页面
	 */
	public final CityGovernmentPanel panel;
	
	/**
	 * 图像view
	 */
	public final ImageView imageView;

	/**
	 * 构造函数
	 * @param panel  城池政务页面
	 * @param imageView  图像view
	 */
	public BitmapLoadCallback(CityGovernmentPanel panel, ImageView imageView) {
		this.panel = panel;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageId){
		imageView.setImageBitmap(bitmap);
	}
}
