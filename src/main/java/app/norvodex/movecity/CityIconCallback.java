/*
 * Puts a bitmap delivered by ImageLoader into the image view given at construction; the key and
 * the owner dialog are not used.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

/**
 * 城市图标回调
 */
public class CityIconCallback implements ImageLoader.ImageLoadListener {
    
    public final ImageView imageView;
    
    public final CityRenameDialog owner;
    
    public CityIconCallback(CityRenameDialog owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }
    
    @Override
    public void imageLoaded(Bitmap bitmap, String key) {
        imageView.setImageBitmap(bitmap);
    }
    
}
