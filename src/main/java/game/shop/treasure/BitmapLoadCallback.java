/*
 * Receives an image that the image loader delivers later and puts it into one ImageView;
 * LimitBuyPage passes it to the loader for the item picture.
 */
package game.shop.treasure;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class BitmapLoadCallback implements ImageLoader.ImageLoadListener{
	
	public final LimitBuyPage owner;

	public final ImageView imageView;
	
	public BitmapLoadCallback(LimitBuyPage widget,ImageView imageView) {
		this.owner=widget;
		this.imageView=imageView;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		imageView.setImageBitmap(bitmap);
	}
	
}
