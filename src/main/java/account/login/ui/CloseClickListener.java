/*
 * Handles the close button of the login tab window. It plays the close sound, then goes back
 * through the owner's frame when a back window was supplied. With no back window it opens a
 * LoginChoosePage that shares the same ServerLogin.
 */
package account.login.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui2.ServerLogin;
import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;

/**
 * 点击关闭（登录）
 */
public class CloseClickListener implements View.OnClickListener {

    public final ServerLogin validator;

    public final BaseWindow page;

    public final LoginTabPage owner;

    public CloseClickListener(LoginTabPage windowPage, BaseWindow frame, ServerLogin validator) {
        this.owner = windowPage;
        this.page = frame;
        this.validator = validator;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play(R.raw.button_sound_close);
        // page is the back window that LoginTabPage passed in, so null means the tabs were opened
        // with nothing to return to.
        if (page != null) {
            owner.frame.goBack();
        } else {
            LoginChoosePage dialog = new LoginChoosePage(GameActivity.GAME_ACT, validator);
            owner.frame.showWindowHidingAnchor(dialog);
        }
    }
}
