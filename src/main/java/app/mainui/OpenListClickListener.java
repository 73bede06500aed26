/*
 * On click, plays sound 0, then builds a GiftTab with a null argument and shows it through the
 * game activity's window manager.
 */
package app.mainui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.wheel.GiftTab;
import com.belleria.war2victory.activity.GameActivity;

public class OpenListClickListener implements View.OnClickListener {

    public final MainUi owner;

    public OpenListClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GiftTab giftTab = new GiftTab(null);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(giftTab);
    }
}
