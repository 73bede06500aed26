/*
 * Click handler that builds a new login tab page on each click and shows it through the game
 * activity's window manager. The page gets a null first argument and the owning login UI.
 */
package app.ui2;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import account.login.ui.LoginTabPage;

public class OpenPanelClickListener implements View.OnClickListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 OpenPanelClickListener.
     * @param owner 登录UI
     */
    public OpenPanelClickListener(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final LoginTabPage loginPanel = new LoginTabPage(null, owner);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(loginPanel);
    }
}
