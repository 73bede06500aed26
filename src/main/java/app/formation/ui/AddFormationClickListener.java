/*
 * Handles the add button of FormationListPage: it plays a sound, shows loading and sends request
 * 11039 with an AddFormationCallback, which opens the lineup panel when the reply arrives.
 */
package app.formation.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class AddFormationClickListener implements View.OnClickListener {
    /**
     * Public so that AddFormationCallback can reach the page, its tab host and its activity.
     */
    public final FormationListPage page;

    public AddFormationClickListener(FormationListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown before the request and hidden by the callback on success.
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        // A new callback per click carries this listener, so the reply can reach the page.
        GameProtocolUtil.getInstance().sendRequest(new AddFormationCallback(this),
                new int[]{11039});
    }
}
