/*
 * Confirm button for a TitleWindow: loads the page data's current slots into the adapter, redraws
 * the list, then disables itself and re-enables allButton.
 */
package app.ui.playerinfo;

import android.view.View;

public class ConfirmFormationListener implements View.OnClickListener {
	public final TitleWindow page;
	
	public ConfirmFormationListener(TitleWindow page) {
		this.page = page;
		
	}

	@Override
	public void onClick(View v) {
		page.adapter.setTitles(page.data.slots.size(), page.data.slots);
		page.adapter.notifyDataSetChanged();
		v.setEnabled(false);
		page.allButton.setEnabled(true);

	}

}
