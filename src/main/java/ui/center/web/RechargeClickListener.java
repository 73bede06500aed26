/*
 * On click, plays sound 0 and calls release on the game activity's pay manager.
 */
package ui.center.web;

import android.view.View;

import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class RechargeClickListener implements View.OnClickListener {

    private final WebPageWindow window;

    public RechargeClickListener(WebPageWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.mPayManager.release();
    }
}
