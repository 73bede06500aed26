/*
 * Handles a click on an alert row not in state 2. It plays sound 0, marks the entry as the
 * adapter's selection and requests the entry's army details, with the adapter receiving the reply.
 */
package app.bravito;

import android.view.View;

import app.command.intel.AlertEntry;
import app.ui.util.SoundPlayer;

/**
 * 普通状态点击
 * 
 *
 */
public class AlertItemClickListener implements View.OnClickListener {
	/**动作列表*/
	public final AlertListAdapter adapter;
	/**信息*/
	public final AlertEntry alert;
	
	public AlertItemClickListener(AlertListAdapter adapter, AlertEntry alert) {
		this.adapter = adapter;
		this.alert = alert;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertListAdapter.setSelected(adapter,alert);
		new ArmyInfoSender(AlertListAdapter.getContext(adapter), adapter).send(1, alert.armyId);
	}
}
