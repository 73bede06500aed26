/*
 * Shows the nv01s763 toast on tap; createContentView attaches it to the receive-reward button when
 * the return mode is neither 0 nor 1.
 */
package app.invite;

import android.view.View;

import app.mainui.MainUi;
import com.belleria.war2victorylib.R;

//提示
public class ReturnRewardHintListener implements View.OnClickListener {
	
	public final ReturnRewardPage page;
	
	public ReturnRewardHintListener(ReturnRewardPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		MainUi.getInstance().animToast.show(R.string.nv01s763);
	}
	
}
