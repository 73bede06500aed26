/*
 * Plays the click sound and opens an ActivityRewardPage over the current frame with byte argument
 * 0, passing the return page's activity, tab host and the page itself.
 */
package app.invite;

import android.view.View;

import app.ui.util.SoundPlayer;

//领取奖励
public class ShareRewardListener implements View.OnClickListener {
	
	public final ReturnRewardPage page;
	
	public ShareRewardListener(ReturnRewardPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		ActivityRewardPage page = new ActivityRewardPage(ReturnRewardPage.getActivity(this.page), this.page.getTabHost(), (byte)0, this.page);
		ReturnRewardPage.getFrame(this.page).showWindow(page);
	}
	
}
