/*
 * Handles a tap on the fight-show icon: it plays sound 0, resets the button background, starts
 * FightShowRequestTask to fetch the data and open the window, and sets residentLevel to -1.
 */
package app.ui.fightshow;

import android.view.View;

import com.belleria.war2victory.game.ui.fightshow.FightShowIcon;
import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;

public class FightShowIconClickListener implements View.OnClickListener {
    public final FightShowIcon icon;

    public FightShowIconClickListener(FightShowIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        icon.button.setBackgroundResource(R.drawable.button_menu_item_selector);
        new FightShowRequestTask().execute();
        icon.residentLevel = -1;
    }
}
