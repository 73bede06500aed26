/*
 * Handles the confirm tap for a return code: an empty entry only shows the nv01s754 toast,
 * otherwise loading is shown and request 22025 is sent carrying the entered text, with the page as
 * listener so its onCmmandFinished handles the reply.
 */
package app.invite;

import android.text.TextUtils;
import android.view.View;

import app.command.GameProtocolUtil;
import app.command.activity.ReturnCodeRequest;
import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

/**确认回归码*/
public class ConfirmReturnCodeListener implements View.OnClickListener {
	
	public final ReturnRewardPage page;
	
	public ConfirmReturnCodeListener(ReturnRewardPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(ReturnRewardPage.getReturnCodeEdit(this.page).getText().toString())) {
			MainUi.getInstance().animToast.show(R.string.nv01s754);
			return;
		}
		// Loading is shown before the send; the page hides it in onCmmandFinished whenever any
		// command finishes.
		ReturnRewardPage.getActivity(this.page).showLoading();
		ReturnCodeRequest protocol = (ReturnCodeRequest)GameProtocolUtil.getInstance().createProtocol(22025);
		protocol.setCode(ReturnRewardPage.getReturnCodeEdit(this.page).getText().toString());
		GameProtocolUtil.getInstance().sendRequest(this.page, new int[] { 22025 });
	}
	
}
