/*
 * Sends one officer's troop back. A click plays a sound, shows the loading indicator and builds a
 * TroopState from the officer at index in the adapter's list. It then runs TroopReturnTask with
 * it.
 */
package app.city.form;

import android.view.View;

import app.command.officer.Officer;
import app.troop.model.TroopState;
import app.troop.task.TroopReturnTask;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

/**
 * 遣送事件监听器
 * 
 */
public class ArmyDetailListener implements View.OnClickListener {

	public final int index;
	public final OfficerListPage.OfficerAdapter owner;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            武将适配器
	 * 
	 * @param index
	 *            序号
	 */
	public ArmyDetailListener(OfficerListPage.OfficerAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.showLoading();
		// The officer is read at click time, so index must still be inside the adapter's list
		// then.
		Officer officer = OfficerListPage.OfficerAdapter.getOfficers(owner).list.get(index);
		long playerId = officer.id;
		TroopState troopState = new TroopState();
		troopState.playerId = playerId;
		troopState.troop = owner.page.getTabHost();
		troopState.level = officer.level;
		// Only attack == 1 counts as an attack; any other value gives false.
		troopState.isAttack = (officer.attack == 1);
		troopState.finished = false;
		new TroopReturnTask(troopState).execute();
	}

}
