/*
 * Listener that puts a downloaded bitmap into an ImageView only while the view's tag still holds
 * the cache key that displayImage set for this request.
 */
package anim.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belleria.war2victorylib.R;

public final class ImageViewCallback implements ImageLoader.ImageLoadListener {
    public final String key;
    public final ImageCategory imageType;
    public final ImageView view;

    public ImageViewCallback(String key, ImageCategory imageType, ImageView view) {
        this.key = key;
        this.imageType = imageType;
        this.view = view;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageId) {
        // Rebuilt from the stored fields rather than taken from imageId.
        final String lookupKey = ImageLoader.buildCacheKey(this.key, this.imageType);
        // Only apply the bitmap if the view still expects this image
        final String viewKey = (String) this.view.getTag(R.string.app_name);
        if(viewKey != null && viewKey.equals(lookupKey)) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
