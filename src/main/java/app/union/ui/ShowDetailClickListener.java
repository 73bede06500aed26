/*
 * Listener for an applicant row: a tap plays sound 1, then creates and executes a SwitchCityTask
 * from the applicant's id.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.SwitchCityTask;
import app.command.union.UnionApplicant;
import app.ui.util.SoundPlayer;

/*
 * 申请条目的点击监听器
 */
public class ShowDetailClickListener implements View.OnClickListener {

	public final UnionApplyPage.UnionApplyAdapter adapter;
	public final UnionApplicant item;
	
	public ShowDetailClickListener(UnionApplyPage.UnionApplyAdapter adapter, UnionApplicant item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/**
	 * Accepts the applicant by its id (5017).
	 */
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		new SwitchCityTask(item.id).execute();
	}

}
