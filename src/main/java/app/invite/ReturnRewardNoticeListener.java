/*
 * Shows the same nv01s763 toast as ReturnRewardHintListener; createContentView attaches it to the
 * confirm button for modes other than 0 and 1.
 */
package app.invite;

import android.view.View;

import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

/**确认*/
public class ReturnRewardNoticeListener implements View.OnClickListener {
	
	public final ReturnRewardPage page;
	
	public ReturnRewardNoticeListener(ReturnRewardPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		MainUi.getInstance().animToast.show(R.string.nv01s763);
	}
	
}
