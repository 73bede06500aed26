/*
 * Dialog callback that clears the game settings and then exits the game. It ignores the account it
 * receives and the stored login UI.
 */
package app.ui2;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.GameSettings;
import mobile.game.account.model.data.AccountInfo;
import game.client.platform.dialog.callback.DialogCallback;

public class ExitGameCallback implements DialogCallback
{
    /**
     * 登录UI
     */
    public final ServerLogin owner;

    /**
     * 创建一个新的实例 ExitGameCallback.
     * @param owner 登录UI
     */
    public ExitGameCallback(ServerLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AccountInfo account) {
        // The settings are reset before exitGame, so the reset still runs while the activity is
        // alive.
        GameSettings.resetSettings(GameActivity.GAME_ACT);
        GameActivity.GAME_ACT.exitGame();
    }
}
