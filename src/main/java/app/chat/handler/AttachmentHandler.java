/*
 * Opens a Uri with an ACTION_VIEW intent through the given context.
 */
package app.chat.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.platform.UriHandler;

/**
 * Opens an attachment by its address with whatever app views it.
 */
public class AttachmentHandler implements UriHandler {
    public final Context context;

    public AttachmentHandler(Context context) {
        this.context = context;
    }

    @Override
    public void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewing app read a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
