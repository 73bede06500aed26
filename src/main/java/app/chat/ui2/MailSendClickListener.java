/*
 * Plays the click sound, shows the game activity's loading indicator and starts a MailListLoader
 * with a ShowWindowCallback. It then dismisses the player popup without waiting for the load to
 * finish.
 */
package app.chat.ui2;

import android.view.View;

import app.mail.MailListLoader;
import app.ui.util.SoundPlayer;

import com.belleria.war2victory.activity.GameActivity;

public class MailSendClickListener implements View.OnClickListener {

    public final ChatPlayerPopup popup;

    public MailSendClickListener(ChatPlayerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();

        MailListLoader mailListLoader = new MailListLoader();
        mailListLoader.start(new ShowWindowCallback(this));

        ChatPlayerPopup.getPopupWindow(popup).dismiss();
    }
}
