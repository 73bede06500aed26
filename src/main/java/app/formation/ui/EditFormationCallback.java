/*
 * The row-edit counterpart of AddFormationCallback: on command 11039 with resultCode 1 it opens an
 * OfficerLineupPanel for the officer held by its EditFormationClickListener. It reaches the page
 * through the adapter's getPage, then hides loading.
 */
package app.formation.ui;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

/**
 * 请求武将数据后打开所选武将阵容面板的callback类
 */
public class EditFormationCallback implements CommandListener {

    public final EditFormationClickListener clickListener;

    public EditFormationCallback(EditFormationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // 请求成功后，打开阵容面板
        if (command.commandId == 11039
                && command.resultCode == 1) {
            // Opens the lineup panel for the officer bound to the clicked row.
            OfficerLineupPanel panel = new OfficerLineupPanel(clickListener.listener.getPage().getTabHost(), clickListener.officer, clickListener.listener.getPage());
            FormationListPage.getActivity(clickListener.listener.getPage()).mGameWindowManager.showWindow(panel);
            GameActivity.GAME_ACT.hidenLoading();
        }
    }
}
