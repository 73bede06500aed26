/*
 * Receives a loaded bitmap and sets it on the host page's left-layout icon view; the tag argument
 * is ignored.
 */
package app.ui.playerinfo;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

public class PlayerHeadImageListener implements ImageLoader.ImageLoadListener {
    public final PlayerFlagPage host;

    public PlayerHeadImageListener(PlayerFlagPage host) {
        this.host = host;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String tag) {
        PlayerFlagPage.getLeftLayoutIcon(this.host).setImageBitmap(bitmap);
    }
}
