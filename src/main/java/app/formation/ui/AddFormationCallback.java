/*
 * Receives the reply to request 11039 sent by AddFormationClickListener. Only when the command id
 * is 11039 and resultCode is 1 does it build an OfficerLineupPanel on the page's tab host, show it
 * through the window manager of the page's activity, and hide the loading indicator.
 */
package app.formation.ui;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

/**
 * 请求武将数据后打开阵容面板的callback类
 */
public class AddFormationCallback implements CommandListener {

    public final AddFormationClickListener clickListener;

    public AddFormationCallback(AddFormationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // 请求成功后，打开阵容面板
        if (command.commandId == 11039
                && command.resultCode == 1) {
            // A null officer is passed here, unlike the edit path, which passes the chosen officer.
            OfficerLineupPanel panel = new OfficerLineupPanel(clickListener.page.getTabHost(), null, clickListener.page);
            FormationListPage.getActivity(clickListener.page).mGameWindowManager.showWindow(panel);
            GameActivity.GAME_ACT.hidenLoading();
        }
    }
}
