/*
 * Checks and keeps the name and e-mail the player gave. apply() refuses a non-empty e-mail that
 * IssueController.isEmail rejects, and otherwise passes both values to the StatusStore.
 */
package app.support.conversation.flow;

import app.sdk.common.platform.Platform;
import app.support.conversation.account.StatusStore;
import app.support.conversation.model.customer.CustomerInput;
import app.support.sync.core.Domain;

/**
 * Takes the name and e-mail the player gave: checks the e-mail and keeps both.
 */
public class ReinforceWindow {
    public final Platform platform;
    public final Domain domain;
    public final StatusStore store;
    public final CustomerInput input;

    public ReinforceWindow(Platform platform, Domain domain, StatusStore store, CustomerInput input) {
        this.platform = platform;
        this.domain = domain;
        this.store = store;
        this.input = input;
    }

    /** False, keeping nothing, for an e-mail that is not one. */
    public boolean apply() {
        // A null or empty e-mail skips the check entirely, so a name can be kept with no e-mail at
        // all.
        if (input.email != null && input.email.length() > 0 && !IssueController.isEmail(input.email)) {
            return false;
        }
        store.save(input.name, input.email);
        return true;
    }
}
