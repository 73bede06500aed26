/*
 * Applies the filter window's choices. It asks the owning tab page for page 1 with the union and
 * seller checkbox states, the type code for the selected cell (index 0 sends -1) and the trimmed
 * seller name.
 */
package app.ui.bourse;

import android.view.View;

import app.ui.util.SoundPlayer;

public class FilterConfirmListener implements View.OnClickListener {

	public final BourseFilterPage filterPage;

	public FilterConfirmListener(BourseFilterPage page) {
		this.filterPage = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		this.filterPage.getOwner().requestBourse(
				this.filterPage.getUnionCheck().isChecked(),
				this.filterPage.getSellerCheck().isChecked(),
				1,
				BourseFilterPage.getFilterTypeCodes()[this.filterPage.getSelectedIndex()],
				this.filterPage.getSellerNameView().getText().toString()
						.trim());

	}

}
