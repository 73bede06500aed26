/*
 * Handles a click on an alert row in state 2. It writes the entry's targetId and type 95 into the
 * adapter's shared action buffer, closes the current window and runs a BattlefieldEnterTask with
 * that buffer.
 */
package app.bravito;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.intel.AlertEntry;
import app.task.queue.action.BattlefieldEnterTask;
import app.ui.util.SoundPlayer;

/**
 * 特殊状态动作点击
 * 
 *
 */
public class AlertItemActionListener implements View.OnClickListener {
	/**动作列表*/
	public final AlertListAdapter adapter;
	/**信息*/
	public final AlertEntry alert;
	
	public AlertItemActionListener(AlertListAdapter adapter, AlertEntry alert) {
		this.adapter = adapter;
		this.alert = alert;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		// The buffer is one object per adapter, so each click overwrites the values left by the
		// previous one.
		AlertListAdapter.getActionBuffer(adapter).battlefieldId = alert.targetId;
		AlertListAdapter.getActionBuffer(adapter).type = 95;
		
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		
		new BattlefieldEnterTask(AlertListAdapter.getActionBuffer(adapter)).execute();
	}
}
