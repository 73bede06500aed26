package app.ui.playerinfo;

import android.view.View;

public class ResetFormationListener implements View.OnClickListener {
	public final TitleWindow page;
	
	public ResetFormationListener(TitleWindow page) {
		this.page = page;
		
	}

	@Override
	public void onClick(View v) {
		// Restores the default count and slots. Disabling itself while enabling the owned button
		// mirrors ConfirmFormationListener.
		TitleWindow.getAdapter(page).setTitles(page.data.defaultCount, page.data.defaultSlots);
		TitleWindow.getAdapter(page).notifyDataSetChanged();
		
		v.setEnabled(false);
		TitleWindow.getOwnedButton(page).setEnabled(true);

	}

}
