/*
 * Handles finished commands for the medal list adapter, and ignores any other command id. When
 * 12003 finishes, it sends a follow-up medal request for the adapter's medal id, with itself as
 * listener again. When 12012 finishes, it closes the current window, re-shows the manage window
 * and hides loading.
 */
package app.medal.manage;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

/**
 * 命令结果返回监听器
 */
public class CommandResultListener implements CommandListener {
    public final MedalPage.MedalListAdapter owner;

    public CommandResultListener(MedalPage.MedalListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        switch (cmd.commandId) {
            case 12003:
            {
                // Passing this as the listener means the reply to the follow-up request also
                // arrives in this switch.
                MedalRequester.sendMedalRequest((byte) 2, owner.medalId, 0, this);
                break;
            }
            case 12012:
            {
                //关闭当前窗口并刷新页面
                owner.medalPage.activity.mGameWindowManager.closeCurrentWindow();
                owner.medalPage.manageWindow.onShow();
                GameActivity.GAME_ACT.hidenLoading();
                break;
            }
        }
    }
}
