/*
 * A single-method callback that carries the logout result back to its caller; every implementation
 * must accept a null account.
 */
package game.client.platform.dialog.callback;

import mobile.game.account.model.data.AccountInfo;

/**
 * Told when the account SDK's logout is done, with the account that was logged out (null when
 * none was).
 */
public interface DialogCallback {

    void onDialogResult(AccountInfo account);
}
