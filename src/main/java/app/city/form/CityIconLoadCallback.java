/*
 * Sets each loaded bitmap on the ImageView it was created with, which replaces the default
 * drawable that CityFormView.createLeftView shows when the icon is not cached.
 */
package app.city.form;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anim.image.ImageLoader;

// CityFormView 城市图标异步加载回调，加载完成后设置 ImageView 位图
public class CityIconLoadCallback implements ImageLoader.ImageLoadListener {

    public final CityFormView view;
    public final ImageView    icon;

    public CityIconLoadCallback(CityFormView view, ImageView icon) {
        this.view = view;
        this.icon = icon;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageUrl) {
        icon.setImageBitmap(bitmap);
    }

}
