/*
 * Checks the settings that paying needs and stores the channel and locale in AppConfig's static
 * fields; it keeps no state of its own.
 */
package lib.game.client;

import android.app.Activity;
import android.text.TextUtils;

import app.command.AppConfig;
import lib.game.platform.error.PlatformException;

/**
 * The game's platform settings, given by GameActivity when it starts: the channel that pay
 * requests name and the locale.
 */
public class PlatformSdk {

    /**
     * @param region the platform's region
     * @param channel the game's channel on the platform, sent with every order
     * @param locale the client's locale, such as zh_CN
     * @throws PlatformException when no activity, channel or locale is given
     */
    public static void init(Activity activity, String region, String channel, String locale, String appId,
            String appSecret, boolean sandbox) throws PlatformException {
        // TextUtils.isEmpty treats null and the empty string alike, so either one fails the check;
        // region, appId, appSecret and sandbox are neither checked nor stored here.
        if (activity == null || TextUtils.isEmpty(channel) || TextUtils.isEmpty(locale)) {
            throw new PlatformException("platform not configured: channel " + channel + ", locale " + locale);
        }
        // These are assigned only after the check passes, so a failed init leaves the earlier
        // values in place.
        AppConfig.channelName = channel;
        AppConfig.locale = locale;
    }
}
