/*
 * Click handler that exits the game through the activity's static instance. It does nothing with
 * the stored login UI.
 */
package app.ui2;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class ExitQuitClickListener implements View.OnClickListener
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 ExitQuitClickListener.
     * @param owner 登录UI
     */
    public ExitQuitClickListener(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GameActivity.GAME_ACT.exitGame();
    }
}
