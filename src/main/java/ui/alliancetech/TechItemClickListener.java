/*
 * After a click sound, opens a TechDetailPage with the list page as the window it came from and
 * the row position as the index into its TechInfo levels. This matches the adapter, whose
 * positions are level indexes.
 */
package ui.alliancetech;

import android.view.View;
import android.widget.AdapterView;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundManager;

public class TechItemClickListener implements AdapterView.OnItemClickListener {
	private final TechListPage owner;

	public TechItemClickListener(TechListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		SoundManager.getInstance().playSound(R.raw.button_sound_default);
		TechDetailPage techDetailPage = new TechDetailPage(this.owner, TechListPage.getTechInfo(this.owner), position);
		TechListPage.getActivity(this.owner).mGameWindowManager.showWindow(techDetailPage);
	}
}
