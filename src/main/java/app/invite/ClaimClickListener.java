/*
 * Sends a 22015 claim for one exchange entry when its button is tapped; the owning page is the
 * request's receiver.
 */
package app.invite;

import android.view.View;
import android.view.View.OnClickListener;

import app.command.GameProtocolUtil;
import app.command.activity.ClaimMessage;
import app.command.activity.ExchangeResponse.ExchangeActivity;

public class ClaimClickListener implements OnClickListener {
	
	public final ExchangePage.ExchangeAdapter owner;
	
	public final int activityId;
	
	public final ExchangeActivity itemInfo;
	
	public ClaimClickListener(ExchangePage.ExchangeAdapter ownerRef, int id, ExchangeActivity info) {
		owner = ownerRef;
		activityId = id;
		itemInfo = info;
	}

	@Override
	public void onClick(View view) {
		// Records this listener's id on the page and shows loading before sending; the claim
		// carries the page's exchangeIndex and the entry's id.
		owner.page.selectedIndex = activityId;
		owner.page.activity.showLoading();
		ClaimMessage prot = (ClaimMessage) GameProtocolUtil.getInstance().createProtocol(22015);
		prot.claim(owner.page.exchangeIndex, itemInfo.id);
		GameProtocolUtil.getInstance().sendRequest(owner.page, new int[]{22015});
	}
}
