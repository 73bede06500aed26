/*
 * Click handler that plays sound 0 and then makes the battlefield scene leave the battle, with no
 * other checks.
 */
package app.battle.line;

import android.view.View;

import app.ui.util.SoundPlayer;

public class PanelCloseListener implements View.OnClickListener {
    public final BattlefieldScene panel;

    public PanelCloseListener(BattlefieldScene panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        panel.leaveBattle();
    }
}
