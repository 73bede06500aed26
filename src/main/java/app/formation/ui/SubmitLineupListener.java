/*
 * Submit handler: shows the loading indicator and sets the selected officer's formation id on the
 * BattleDeployData for 11041. It then sends request 11041, passing the panel as the first
 * argument.
 */
package app.formation.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.BattleDeployData;
import com.belleria.war2victory.activity.GameActivity;

public class SubmitLineupListener implements View.OnClickListener {
	private final OfficerLineupPanel owner;

	public SubmitLineupListener(OfficerLineupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GameActivity.GAME_ACT.showLoading();
		BattleDeployData pro = (BattleDeployData) GameProtocolUtil.getInstance().createProtocol(11041);
		// A selected officer that has a formation is required here, because the code reads
		// getSelectedOfficer(owner).formation directly.
		pro.setFormationId(OfficerLineupPanel.getSelectedOfficer(owner).formation.formationId);

		// 发送协议
		GameProtocolUtil.getInstance().sendRequest(owner, new int[] { 11041 });
	}

}
