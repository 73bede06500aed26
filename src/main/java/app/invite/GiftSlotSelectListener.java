/*
 * On tap, builds request 22011 for this slot's day, marks the slot as selected on the
 * SevenDaysView and sends the request with that view as the listener.
 */
package app.invite;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.activity.GiftClaimSubmitRequest;

/**第index项的选中响应*/
public class GiftSlotSelectListener implements View.OnClickListener {
	
	public final SevenDaysView page;
	public final int index;
	
	public GiftSlotSelectListener(SevenDaysView page, int index) {
		this.page = page;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		GiftClaimSubmitRequest protocol = (GiftClaimSubmitRequest)GameProtocolUtil.getInstance().createProtocol(22011);
		// The zero-based slot index becomes a one-based day, so index 2 sends day 3.
		protocol.setDay((byte)(index + 1));
		SevenDaysView.setSelectedDay(page, index);
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 22011 });
	}
	
}
