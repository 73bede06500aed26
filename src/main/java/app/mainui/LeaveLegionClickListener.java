/*
 * On click, plays sound 0 and asks the game activity to leave the legion suburbs; the stored
 * MainUi is not consulted.
 */
package app.mainui;

import android.view.View;

import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class LeaveLegionClickListener implements View.OnClickListener {

    public final MainUi owner;

    public LeaveLegionClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.outLegionSuburbs();
    }

}
