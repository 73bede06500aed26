/*
 * Click handler that shows the start tip only once per listener instance. Later clicks return at
 * once.
 */
package app.ui2;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class StartTipClickListener implements View.OnClickListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * Starts false and becomes true on the first click. It is never reset here, so a new instance
     * is needed to show the tip again.
     */
    public boolean tipShown;

    /**
     * 创建一个新的实例 StartTipClickListener.
     * @param owner 登录UI
     */
    public StartTipClickListener(ServerLogin owner) {
        this.owner = owner;
        this.tipShown = false;
    }

    @Override
    public void onClick(View v) {
        if (tipShown) {
            return;
        }

        this.tipShown = true;
        GameActivity.GAME_ACT.showStartTip();
    }
}
