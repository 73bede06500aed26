/*
 * Confirmation alert for blacklisting or un-blacklisting the dialog's player. The primary click
 * runs the base action and shows loading, then sends a DeleteBlacklistRequest if the player is
 * blacklisted or a TitleRequest if not, with the PlayerInfoDialog as callback.
 */
package app.mail;

import android.content.Context;

import app.ui.playerinfo.DeleteBlacklistRequest;
import app.ui.playerinfo.TitleRequest;
import app.share.coordinate.AlertView;

/**
 * 屏蔽或取消屏蔽的确认框
 */
public class AsyncActionTask extends AlertView {

    public final BlacklistClickListener owner;

    public AsyncActionTask(
            BlacklistClickListener owner, Context context, int promptRsourceId) {
        super(context, promptRsourceId);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        super.onPrimaryClick();
        activity.showLoading();
        // The blacklisted flag is read at click time, not when the alert was built.
        if (owner.owner.blacklisted) {
            DeleteBlacklistRequest task = new DeleteBlacklistRequest();
            task.setup(owner.owner.playerId, owner.owner);
            task.execute();
        } else {
            TitleRequest task = new TitleRequest();
            task.setup(owner.owner.playerId, owner.owner);
            task.execute();
        }
    }
}
