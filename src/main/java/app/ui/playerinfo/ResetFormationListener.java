/*
 * Reset button for a TitleWindow: loads the default slot count and slots into the adapter, redraws
 * the list, then disables itself and re-enables ownedButton.
 */
package app.ui.playerinfo;

import android.view.View;

public class ResetFormationListener implements View.OnClickListener {
	public final TitleWindow page;
	
	public ResetFormationListener(TitleWindow page) {
		this.page = page;
		
	}

	@Override
	public void onClick(View v) {
		page.adapter.setTitles(page.data.defaultCount, page.data.defaultSlots);
		page.adapter.notifyDataSetChanged();
		
		v.setEnabled(false);
		page.ownedButton.setEnabled(true);

	}

}
