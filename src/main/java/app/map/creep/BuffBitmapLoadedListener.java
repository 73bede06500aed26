/*
 * Image-load callback that puts the delivered bitmap into its TreasureItemPanel's icon view and
 * redraws it. That panel uses it for drops loaded by numeric icon id.
 */
package app.map.creep;

import android.graphics.Bitmap;

import anim.image.ImageLoader;

/**
 * 战利品图片下载回调
 */
public class BuffBitmapLoadedListener implements ImageLoader.ImageLoadListener {
    public final TreasureItemPanel panel;

    public BuffBitmapLoadedListener(TreasureItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String key) {
        TreasureItemPanel.getIconView(panel).setImageBitmap(bitmap);
        TreasureItemPanel.getIconView(panel).invalidate();
    }
}
