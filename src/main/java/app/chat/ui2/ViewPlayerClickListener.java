/*
 * Handles the popup's block button. It dismisses the popup first, plays the click sound and shows
 * a ConfirmSendDialog. The dialog's message resource follows isFriend, so the text matches the
 * remove or add that ConfirmSendDialog will carry out.
 */
package app.chat.ui2;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ViewPlayerClickListener implements View.OnClickListener {
    public final ChatPlayerPopup popup;

    public ViewPlayerClickListener(ChatPlayerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ChatPlayerPopup.getPopupWindow(popup).dismiss();
        SoundPlayer.play((byte) 0);

        GameActivity activity = GameActivity.GAME_ACT;
        ConfirmSendDialog confirmation = new ConfirmSendDialog(this, activity, ChatPlayerPopup.isFriend(popup) ? R.string.nv01s691 : R.string.nv01s695);
        AlertManager.show(activity, confirmation);
    }
}
