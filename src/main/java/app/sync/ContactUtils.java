package app.sync;

import app.support.SupportUser;
import com.baidu.platformsdk.utils.StringUtils;

public class ContactUtils {
    /**
     * Check if user has information upon which he can be contacted.
     *
     * @param supportUser A valid {@link SupportUser} instance or null
     * @return {@code true}, if {@code supportUser} has a non-blank identifier or auth token,
     * false otherwise.
     */
    public static boolean hasContactInfo(SupportUser supportUser) {
        if (supportUser == null) {
            return false;
        }
        return !StringUtils.isBlank(supportUser.getIdentifier()) || !StringUtils.isBlank(supportUser.getAuthToken());
    }
}
