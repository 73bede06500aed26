/*
 * Keeps the seller and union boxes exclusive: checking seller unchecks union. Unchecking does
 * nothing, so the union listener's reaction stops after one step.
 */
package app.ui.bourse;

import android.widget.CompoundButton;

public class SellerCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	public final BourseFilterPage filterPage;
	public SellerCheckedListener(BourseFilterPage filterPage) {
		this.filterPage=filterPage;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.filterPage.getUnionCheck().setChecked(!isChecked);
		}

	}

}
