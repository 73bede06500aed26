/*
 * Receives an icon loaded later for the batch-use window and places the bitmap into the image view
 * it was created with.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

public class ImageLoadCallback implements ImageLoader.ImageLoadListener {
   public final BatchUseFragment listener;
   public final ImageView imageView;

   public ImageLoadCallback(BatchUseFragment listener, ImageView imageView) {
      this.listener = listener;
      this.imageView = imageView;
   }

   @Override
   public void imageLoaded(Bitmap bitmap, String info) {
      this.imageView.setImageBitmap(bitmap);
   }
}
