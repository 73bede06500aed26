/*
 * Connects the Domain's account holder to its sync service. login records the player in the
 * account holder and then asks for a sync of their conversations, while logout only clears the
 * holder.
 */
package app.support.account.auth;

import app.sdk.common.platform.Platform;
import app.support.SupportCoreImpl;
import app.support.SupportUser;
import app.support.sync.core.Domain;
import app.sync.ContactUtils;
import app.sync.SyncService;

/**
 * Logs players in and out of support, and asks for the logged-in player's conversations.
 */
public class AuthAction {
    public final SupportCoreImpl core;
    public final Domain domain;
    public final Platform platform;

    public AuthAction(SupportCoreImpl core, Domain domain, Platform platform) {
        this.core = core;
        this.domain = domain;
        this.platform = platform;
    }

    public void sync() {
        domain.syncService().request(SyncService.SyncAction.CONVERSATIONS);
    }

    /** False for a player with neither identifier nor auth token. */
    public boolean login(SupportUser user) {
        // The check comes before the account holder is touched, so a rejected player leaves the
        // current login in place.
        if (!ContactUtils.hasContactInfo(user)) {
            return false;
        }
        domain.accountHolder().login(user);
        // The sync is requested only once the account holder holds the new player.
        sync();
        return true;
    }

    public boolean logout() {
        domain.accountHolder().clear();
        // Always returns true, and the account holder builds an anonymous player on its next
        // getState.
        return true;
    }
}
