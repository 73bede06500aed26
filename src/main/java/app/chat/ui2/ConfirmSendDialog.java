/*
 * Confirmation alert for adding the player shown in a ChatPlayerPopup to the list or removing them
 * from it. On the primary button it runs the base handling and shows loading. It then sends a
 * DeleteBlacklistRequest if the popup's isFriend flag is set, or a TitleRequest otherwise. Both
 * requests use the shown player's recipientId and take the popup as their callback.
 */
package app.chat.ui2;

import android.content.Context;

import app.share.coordinate.AlertView;
import app.ui.playerinfo.DeleteBlacklistRequest;
import app.ui.playerinfo.TitleRequest;

public class ConfirmSendDialog extends AlertView {
    public final ViewPlayerClickListener listener;

    public ConfirmSendDialog(ViewPlayerClickListener listener, Context context, int messageId) {
        super(context, messageId);
        this.listener = listener;
    }

    @Override
    public void onPrimaryClick() {
        super.onPrimaryClick();
        activity.showLoading();

        if (ChatPlayerPopup.isFriend(listener.popup)) {
            // remove
            DeleteBlacklistRequest requester = new DeleteBlacklistRequest();
            requester.setup(ChatPlayerPopup.getPlayer(listener.popup).recipientId, listener.popup);
            requester.execute();
        } else {
            // add
            TitleRequest requester = new TitleRequest();
            requester.setup(ChatPlayerPopup.getPlayer(listener.popup).recipientId, listener.popup);
            requester.execute();
        }
    }
}
