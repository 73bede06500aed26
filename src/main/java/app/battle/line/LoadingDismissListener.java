/*
 * Click handler that hides the activity's loading indicator and then makes the battlefield scene
 * leave the battle.
 */
package app.battle.line;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class LoadingDismissListener implements View.OnClickListener {
    public final BattlefieldScene panel;

    public LoadingDismissListener(BattlefieldScene panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        GameActivity.GAME_ACT.hidenLoading();
        panel.leaveBattle();
    }
}
