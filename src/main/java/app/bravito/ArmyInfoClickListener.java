/*
 * Handles a click on a city intel row by playing sound 0 and requesting that item's details
 * through a new ArmyDetailSender, which reports back to the adapter.
 */
package app.bravito;

import android.view.View;

import app.command.intel.IntelItem;
import app.ui.util.SoundPlayer;

/**
 * 点击，进入名城军情。
 *
 */
public class ArmyInfoClickListener implements View.OnClickListener {
	/**界面接口*/
	public final ArmyInfoAdapter adapter;
	/**情报数据*/
	public final IntelItem info;
	
	/**
	 * 点击，显示军情界面。
	 * 
	 * @param adapter 界面接口
	 * @param info 情报数据
	 */
	public ArmyInfoClickListener(ArmyInfoAdapter adapter, IntelItem info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		new ArmyDetailSender(adapter).send(info);
	}
}
