/*
 * Callback for ImageLoader that puts a loaded bitmap into the ImageView it was built with; the
 * path argument is ignored.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class ImageLoadListener implements ImageLoader.ImageLoadListener {

	public final BaptizePanel parent;
	public final ImageView view;

	public ImageLoadListener(BaptizePanel parent, ImageView view) {
		super();
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void imageLoaded(Bitmap bmp, String path) {
		view.setImageBitmap(bmp);
	}

}
