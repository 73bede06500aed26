/*
 * Plays the click sound and opens an ActivityRewardPage in the return page's window frame with
 * byte argument 1, where ShareRewardListener passes 0 for the same page.
 */
package app.invite;

import android.view.View;

import app.ui.util.SoundPlayer;

//领取回归奖励
public class ReceiveReturnRewardListener implements View.OnClickListener {
	
	public final ReturnRewardPage page;
	
	public ReceiveReturnRewardListener(ReturnRewardPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		ActivityRewardPage page = new ActivityRewardPage(ReturnRewardPage.getActivity(this.page), this.page.getTabHost(), (byte)1, this.page);
		ReturnRewardPage.getFrame(this.page).showWindow(page);
	}
	
}
