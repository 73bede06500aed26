/*
 * Image-load callback that puts the delivered bitmap into its TreasureItemPanel's icon view and
 * redraws it. That panel uses it for buffs loaded by icon key.
 */
package app.map.creep;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

/**
 * BUFF图标下载回调
 */
public class ItemBitmapLoadedListener implements ImageLoader.ImageLoadListener {
    public final TreasureItemPanel panel;

    public ItemBitmapLoadedListener(TreasureItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String key) {
        TreasureItemPanel.getIconView(panel).setImageBitmap(bitmap);
        TreasureItemPanel.getIconView(panel).invalidate();
    }
}
