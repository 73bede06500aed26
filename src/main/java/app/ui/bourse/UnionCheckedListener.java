/*
 * Mirrors the seller listener: checking union unchecks seller. Since unchecking triggers no
 * action, the two listeners never call each other in a loop.
 */
package app.ui.bourse;

import android.widget.CompoundButton;

public class UnionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final BourseFilterPage filterPage;

	public UnionCheckedListener(BourseFilterPage filterPage) {
		this.filterPage = filterPage;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.filterPage.getSellerCheck().setChecked(!isChecked);
		}
	}

}
