/*
 * Loader callback for SeniorMoveFullPanel's left pane. When the city icon finishes loading, it
 * sets the bitmap on the image view captured at construction.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class SeniorLeftImageCallback implements ImageLoader.ImageLoadListener {

    public final SeniorMoveFullPanel owner;
    public final ImageView imageView;

    public SeniorLeftImageCallback(SeniorMoveFullPanel panel, ImageView imageView) {
        owner = panel;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imgUrl) {
        imageView.setImageBitmap(bitmap);
    }
}
