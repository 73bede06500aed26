/*
 * Handles a tap on a queued tech item's speed-up button. It plays sound 0, then immediately
 * executes a ConfirmCityAction built from the tech window's parent scene and the tapped item.
 */
package app.ui.scientific;

import android.view.View;

import d.g.c.e.j.G.trade.ConfirmCityAction;
import app.ui.util.SoundPlayer;

import game.protocol.tech.TechItem;

/**
 * 加速科技升级是监听
 * 
 */
public class SpeedUpTechListener implements android.view.View.OnClickListener {
	public final TechItem techItem;
	public final CreatingTechWindow.TechQueueAdapter adapter;

	public SpeedUpTechListener(CreatingTechWindow.TechQueueAdapter adapter, TechItem techItem) {
		this.adapter = adapter;
		this.techItem = techItem;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);

		ConfirmCityAction action = new ConfirmCityAction(CreatingTechWindow.getParentScene(adapter.creatingWindow), techItem);
		action.execute();
	}

}
