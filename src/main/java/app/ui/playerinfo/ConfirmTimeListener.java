/*
 * Apply button of NoWarPage: after a click sound and the loading indicator, it sends buff request
 * 1007 carrying the seek bar's progress, with the page as listener.
 */
package app.ui.playerinfo;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.buff.BuffPurchaseRequest;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class ConfirmTimeListener implements View.OnClickListener {
	
	public final NoWarPage page;
	
	public ConfirmTimeListener(NoWarPage warview) {
		this.page = warview;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 0);
		
		GameActivity.GAME_ACT.showLoading();
		int minutes = NoWarPage.getSeekBar(page).getProgress();
		
		// The object obtained for id 1007 is filled in first, because sendRequest is given only
		// the id; the page's onCmmandFinished continues the exchange.
		BuffPurchaseRequest request = (BuffPurchaseRequest)GameProtocolUtil.getInstance().createProtocol(1007);
		request.setTime(minutes);
		
		GameProtocolUtil.getInstance().sendRequest(page, new int[]{1007});
	}

}
