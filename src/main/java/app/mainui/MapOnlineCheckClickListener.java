/*
 * Opens the check-code dialog from the main UI. Each click plays sound 0 and hides every game
 * window through the shared GameActivity.GAME_ACT window manager. It then shows a newly built
 * CheckCodeDialog in that same manager, so the dialog appears on its own.
 */
package app.mainui;

import android.view.View;

import app.ui.util.SoundPlayer;
import check.code.CheckCodeDialog;
import com.belleria.war2victory.activity.GameActivity;

public class MapOnlineCheckClickListener implements View.OnClickListener {

    public final MainUi owner;

    public MapOnlineCheckClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        CheckCodeDialog checkCodeDialog = new CheckCodeDialog(GameActivity.GAME_ACT,
                null);
        // All game windows are hidden first, then a new check-code dialog is opened on every
        // click.
        GameActivity.GAME_ACT.mGameWindowManager.setVisible(false);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(checkCodeDialog);
    }
}
