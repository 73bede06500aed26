/*
 * Holds the views of one shop row, so ShopPage's adapter can reuse a row view and rebind it
 * through ShopItemBinder without looking the views up again. It is also the image listener for the
 * row and puts a late-loaded bitmap into itemImage.
 */
package game.shop.treasure;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageLoader;

public class ShopItemHolder implements ImageLoader.ImageLoadListener {
	public ViewGroup contentLayout;
	public ImageView itemImage;
	public TextView nameText;
	public TextView priceText;
	public ImageView secondImage;
	public ImageView thirdImage;
	public  TextView descText;
	public Button buyButton;
	public int position;
	public int itemId;
	public int count;
	
	public ViewGroup buttonLayout;
	
	public ViewGroup stockLayout;
	public TextView countText;
	public TextView stockText;
	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		itemImage.setImageBitmap(bitmap);		
	}
}
