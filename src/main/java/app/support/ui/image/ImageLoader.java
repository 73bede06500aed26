/*
 * A lazily created shared loader whose load methods all go through request. That method shows the
 * placeholder when the URL is empty, and otherwise builds a Picasso request that uses the
 * placeholder while loading and on error. Each load method then finishes that request into the
 * view in its own way: plain, resized to a square, or with a success callback.
 */
package app.support.ui.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.chat.image.ImageLoadListener;

/**
 * Loads the pictures of the support conversation (attachments, cards, avatars) from their URLs
 * into image views through Picasso, showing the placeholder until a picture arrives and instead
 * of one that fails.
 */
public final class ImageLoader {

	public static ImageLoader instance;

	/**
	 * Synchronized so that threads racing on the first call end up with one instance.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static ImageLoader get() {
		return getInstance();
	}

	public void load(String url, ImageView view, Drawable placeholder) {
		loadImage(url, view, placeholder, null);
	}

	/** Loads the picture scaled down to fit a square of width pixels. */
	public void load(String url, ImageView view, Drawable placeholder, int width) {
		RequestCreator request = request(url, view, placeholder);
		if (request != null) {
			// Both sides are resized to width, and centerInside keeps the aspect ratio: with width
			// 100, a 400x200 picture shows at 100x50.
			request.resize(width, width).centerInside().into(view);
		}
	}

	/** Loads the picture and tells the listener, if any, once it shows. */
	public void loadImage(String url, ImageView view, Drawable placeholder, final ImageLoadListener listener) {
		RequestCreator request = request(url, view, placeholder);
		if (request != null) {
			// With no listener no callback is passed; with one, only success is reported, and a
			// failed load just shows the error placeholder, if any.
			request.into(view, listener == null ? null : new Callback() {
				@Override
				public void onSuccess() {
					listener.onSuccess();
				}

				@Override
				public void onError() {
				}
			});
		}
	}

	/** The request for the URL, or null after showing the placeholder when there is no URL. */
	public RequestCreator request(String url, ImageView view, Drawable placeholder) {
		// For a null or empty URL no request is made; the placeholder is set directly, and a null
		// placeholder clears any earlier picture.
		if (TextUtils.isEmpty(url)) {
			view.setImageDrawable(placeholder);
			return null;
		}
		RequestCreator request = Picasso.with(view.getContext()).load(url);
		// A null placeholder leaves Picasso's own loading and error behaviour in place.
		if (placeholder != null) {
			request.placeholder(placeholder).error(placeholder);
		}
		return request;
	}
}
