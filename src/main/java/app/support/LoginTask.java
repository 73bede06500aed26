/*
 * Runnable that logs a support user in, or falls back to a logout when the user has no contact
 * info.
 */
package app.support;

import app.support.util.SupportLog;
import app.sync.ContactUtils;

public final class LoginTask implements Runnable {
    public final SupportUser identity;

    public LoginTask(final SupportUser identity) {
        this.identity = identity;
    }

    public void run() {
        // An identity that ContactUtils finds without contact info runs LogoutTask instead, and
        // the delegate's loginUser is never called.
        if (!ContactUtils.hasContactInfo(identity)) {
            SupportLog.log("Helpshift_CoreInternal", "Login called with invalid helpshift user,So calling Logout");
            new LogoutTask().run();
            return;
        }

        SupportLog.log("Helpshift_CoreInternal", "Login state changed : name : " + identity.getEmail());
        // Goes to whichever SupportHolder.delegate is set; the boolean result of loginUser is
        // discarded.
        SupportHolder.delegate.loginUser(identity);
    }
}
