/*
 * Exposes two android.os.Build strings: the device model as the prefix and the build fingerprint
 * as the suffix.
 */
package app.game.client;

import android.os.Build;

/**
 * The two halves of the key that GameSettings encrypts its stored login with. Both come from the
 * device, so the stored data opens only on the device that wrote it.
 */
public class KeyParts {

    public static String getPrefix() {
        return Build.MODEL;
    }

    public static String getSuffix() {
        return Build.FINGERPRINT;
    }
}
