/*
 * Loader callback for SeniorMoveSimplePanel's left pane. When the city icon finishes loading, it
 * sets the bitmap on the image view captured at construction.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class SimpleLeftImageCallback implements ImageLoader.ImageLoadListener {

    public final SeniorMoveSimplePanel owner;
    public final ImageView imageView;

    public SimpleLeftImageCallback(SeniorMoveSimplePanel panel, ImageView imageView) {
        owner = panel;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imgUrl) {
        imageView.setImageBitmap(bitmap);
    }
}
