/*
 * Sends a claim request (22011) for one day slot of a SevenDaysView when tapped, after recording
 * that slot as selected on the view, which is also the listener for the response.
 */
package app.invite;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.activity.GiftClaimSubmitRequest;

/**第index项点击监听器*/
public class GiftSlotClickListener implements View.OnClickListener {
	
	public final SevenDaysView page;
	public final int index;
	
	public GiftSlotClickListener(SevenDaysView page, int index) {
		this.page = page;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		GiftClaimSubmitRequest protocol = (GiftClaimSubmitRequest)GameProtocolUtil.getInstance().createProtocol(22011);
		// Days are 1-based on the wire: index 0 is sent as day 1, index 6 as day 7.
		protocol.setDay((byte)(index + 1));
		SevenDaysView.setSelectedDay(page, index);
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 22011 });
	}
	
}
