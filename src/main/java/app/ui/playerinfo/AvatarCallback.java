/*
 * Image-load listener that puts each loaded bitmap into the head icon view of the PlayerInfoWindow
 * it was built with; the URL argument is not used.
 */
package app.ui.playerinfo;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

public class AvatarCallback implements ImageLoader.ImageLoadListener {
    public final PlayerInfoWindow target;
    
    public AvatarCallback(PlayerInfoWindow target){
        this.target = target;
    }

    @Override
    public void imageLoaded(Bitmap loadedImage, String imageUrl) {
        PlayerInfoWindow.getHeadIcon(this.target).setImageBitmap(loadedImage);
    }
}
