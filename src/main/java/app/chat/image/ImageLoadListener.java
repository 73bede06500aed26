/*
 * A single callback with no arguments, so implementers get no image and no error detail.
 */
package app.chat.image;

/**
 * Told when a picture that ImageLoader loads has been shown.
 */
public interface ImageLoadListener {
	void onSuccess();
}
