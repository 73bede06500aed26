/*
 * Plays the click sound and then has the BattlefieldScene send army action 2 after clearing both
 * of its side menus.
 */
package app.battle.line;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * Both pop menus are hidden before slot action 2 is sent, so neither stays open.
 */
public class BackActionListener implements View.OnClickListener {
    public final BattlefieldScene panel;

    public BackActionListener(BattlefieldScene panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        panel.leftPopMenu.setVisibility(View.GONE);
        panel.rightPopMenu.setVisibility(View.GONE);
        panel.sendArmyAction(2);
    }
}
