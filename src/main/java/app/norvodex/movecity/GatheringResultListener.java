/*
 * Handles completion of request 2026, which the gathering button sends. It hides the loading
 * indicator and opens PopulationCharityPage in the city government panel's tab host.
 */
package app.norvodex.movecity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.city.form.PopulationCharityPage;
import com.belleria.war2victory.activity.GameActivity;

/**
 * “人口征收”按钮回调类
 * 
 * 
 */
public class GatheringResultListener implements CommandListener {

	/**
	 * “人口征收”按钮监听器
	 */
	public final CityGovernmentPanel.GatheringClickListener owner;

	/**
	 * 构造函数
	 * 
	 * @param owner“人口征收”按钮监听器
	 */
	public GatheringResultListener(
			CityGovernmentPanel.GatheringClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Acts only on command 2026 and ignores the result code; any other command leaves the
		// loading indicator showing.
		if (command.commandId == 2026) {
			GameActivity.GAME_ACT.hidenLoading();
			PopulationCharityPage pop = new PopulationCharityPage(
					owner.panel.getTabHost());
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(pop);
		}
	}
}
