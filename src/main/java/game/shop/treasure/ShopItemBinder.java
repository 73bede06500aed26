/*
 * Builds and fills the row view for one shop treasure item. createView inflates the
 * shop_treasure_item layout, caches its child views and two color values in the given
 * ShopItemHolder, and stores the holder as the view's tag. bindView then writes one ShopItemInfo
 * into those cached views, so it must run only on a holder that createView has filled. formatCount
 * turns prices into short K, M or G text for bindView.
 */
package game.shop.treasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.shop.ShopItemInfo;
import com.belleria.war2victorylib.R;

public class ShopItemBinder {

	public static View createView(Context context, ShopItemHolder holder) {

		View view = LayoutInflater.from(context).inflate(R.layout.shop_treasure_item, null);

		// position keeps the resolved red color and count keeps the resolved orienge color.
		// bindView later uses count for a limit above zero and position for a limit of zero or
		// less.
		holder.position = context.getResources().getColor(R.color.red);
		holder.count = context.getResources().getColor(R.color.orienge);

		holder.itemImage = (ImageView) view.findViewById(R.id.image_shop_item);
		holder.secondImage = (ImageView) view.findViewById(R.id.image_shop_item_hot);
		holder.thirdImage = (ImageView) view.findViewById(R.id.image_shop_item_onsale);
		holder.nameText = (TextView) view.findViewById(R.id.shop_item_name);
		holder.priceText = (TextView) view.findViewById(R.id.shop_item_price);
		holder.descText = (TextView) view.findViewById(R.id.shop_item_price_origin);
		holder.buyButton = (Button) view.findViewById(R.id.item_buy);
		holder.contentLayout = (ViewGroup) view.findViewById(R.id.limit_buy_view);

		holder.buttonLayout = (ViewGroup) view.findViewById(R.id.server_limit_buy_view);
		holder.countText = (TextView) view.findViewById(R.id.server_limit_buy_text);
		holder.stockLayout = (ViewGroup) view.findViewById(R.id.player_limit_buy_view);
		holder.stockText = (TextView) view.findViewById(R.id.player_limit_buy_text);

		// The holder becomes the view's tag, so a caller that holds only the view can get back its
		// cached children.
		view.setTag(holder);

		return view;
	}

	/**
	 * Shortens a count according to its range. Counts up to 1000, and negative counts, stay
	 * unchanged, so 1000 stays "1000". Above that, the scaled float text is cut to at most four
	 * characters: 1500 gives "1.5K" and 12345 gives "12.3K".
	 */
	public static String formatCount(int count) {
		String value = count + "";
		if (count > 1000 && count < 100000) {
			value = Float.toString(count / 1000f);
			if (value.length() < 4) {
				value = value.substring(0, value.length()) + "K";
			} else {
				value = value.substring(0, 4) + "K";
			}
		} else if (100000 == count) {
			value = "100K";
		} else if (count > 100000 && count < 100000000) {
			value = Float.toString(count / (1000 * 1000f));
			if (value.length() < 4) {
				value = value.substring(0, value.length()) + "M";
			} else {
				value = value.substring(0, 4) + "M";
			}
		} else if (count >= 100000000 && count < (1000 * 1000000)) {
			value = Float.toString(count / (1000 * 1000f));
			value = value.substring(0, 3) + "M";
		} else if (count >= (1000 * 1000000)) {
			value = Float.toString(count / (1000 * 1000 * 1000f));
			if (value.length() < 4) {
				value = value.substring(0, value.length()) + "G";
			} else {
				value = value.substring(0, 4) + "G";
			}
		}
		return value;
	}

	public static void bindView(ShopItemHolder holder, ShopItemInfo shopItemInfo) {
		// When the cache lookup returns null, the default net image is shown in its place.
		Bitmap bitmap = ImageLoader.loadBitmapWithCache(shopItemInfo.imageKey, ImageCategory.cimelia, holder);
		if (bitmap != null) {
			holder.itemImage.setImageBitmap(bitmap);
		} else {
			holder.itemImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
		}
		// Both badges are hidden first, so a rebound holder drops any badge left from its earlier
		// item. Badge 0 then shows the hot image, badge 1 shows the on-sale image, and any other
		// value shows neither.
		holder.secondImage.setVisibility(View.GONE);
		holder.thirdImage.setVisibility(View.GONE);
		if (shopItemInfo.badge == 0) {
			holder.secondImage.setVisibility(View.VISIBLE);
		} else if (shopItemInfo.badge == 1) {
			holder.thirdImage.setVisibility(View.VISIBLE);
		}

		holder.nameText.setText(shopItemInfo.name);

		String priceStr = formatCount(shopItemInfo.price);
		// Bit 1 of flags marks a discounted item, and its original price appears beside the price,
		// struck through.
		if ((shopItemInfo.flags & 1) != 0) {
			String originPriceStr = formatCount(shopItemInfo.originPrice);
			holder.descText.setVisibility(View.VISIBLE);
			holder.priceText.setText(priceStr);
			holder.descText.setText(originPriceStr);
			holder.descText.getPaint().setStrikeThruText(true);
		} else {
			holder.priceText.getPaint().setStrikeThruText(false);
			holder.descText.setVisibility(View.GONE);
			holder.priceText.setText(priceStr);
		}

		// limitType 0 shows the player limit row and 1 shows the server limit row. Any other value
		// hides the whole limit area. In either shown row, a limitCount of zero or less is drawn
		// in the position color.
		int limitType = shopItemInfo.limitType;
		if (limitType == 0) {
			holder.stockText.setText(Integer.toString(shopItemInfo.limitCount));
			if (shopItemInfo.limitCount > 0) {
				holder.stockText.setTextColor(holder.count);
			} else {
				holder.stockText.setTextColor(holder.position);
			}

			holder.stockLayout.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
		} else if (limitType == 1) {
			holder.countText.setText(Integer.toString(shopItemInfo.limitCount));
			if (shopItemInfo.limitCount > 0) {
				holder.countText.setTextColor(holder.count);
			} else {
				holder.countText.setTextColor(holder.position);
			}

			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.stockLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);

		} else {
			holder.contentLayout.setVisibility(View.GONE);
		}
	}
}
