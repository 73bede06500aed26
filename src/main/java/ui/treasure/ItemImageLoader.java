/*
 * Image load callback for a DecomposeWindow that sets each loaded bitmap on the ImageView it was
 * given when it was built.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class ItemImageLoader
   implements ImageLoader.ImageLoadListener
{
    public final DecomposeWindow owner;
    public final ImageView imageView;

    public ItemImageLoader(DecomposeWindow owner, ImageView imageView)
    {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageId)
    {
        this.imageView.setImageBitmap(bitmap);
    }
}
