/*
 * Implementers open whatever the given Uri points at.
 */
package app.platform;

import android.net.Uri;

/**
 * Opens a file or page by its address.
 */
public interface UriHandler {
    void openUri(Uri uri);
}
