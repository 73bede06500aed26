/*
 * Delivers the result of an image download on the looper it was built with: each message's bitmap
 * goes to every non-null listener registered under the handler's cache key, and then that key's
 * listener list is dropped.
 */
package anim.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class CallbackHandler extends Handler {
    public final String key;

    public CallbackHandler(Looper looper, String key) {
        super(looper);
        this.key = key;
    }

    @Override
    public void handleMessage(Message message) {
        final ArrayList callbackList = ImageLoader.getListeners(this.key);
        if(callbackList != null && callbackList.size() > 0) {
            int i = 0;
            while(i < callbackList.size()) {
                final ImageLoader.ImageLoadListener listener = (ImageLoader.ImageLoadListener)callbackList.get(i);
                if(listener != null) {
                    listener.imageLoaded((Bitmap)message.obj, this.key);
                }
                ++i;
            }
            // Removal happens only when a non-empty list was found.
            ImageLoader.getListenerMap().remove(this.key);
        }
    }
}
