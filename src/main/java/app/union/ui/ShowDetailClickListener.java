package app.union.ui;

import android.view.View;

import app.city.rule.task.SwitchCityTask;
import app.command.union.UnionApplyItem;
import app.ui.util.SoundPlayer;

/*
 * 申请条目的点击监听器
 */
public class ShowDetailClickListener implements View.OnClickListener {

	public final UnionApplyPage.UnionApplyAdapter adapter;
	public final UnionApplyItem item;
	
	public ShowDetailClickListener(UnionApplyPage.UnionApplyAdapter adapter, UnionApplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/**
	 * Switches to the applicant's city by its cityId.
	 */
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		new SwitchCityTask(item.cityId).execute();
	}

}
