/*
 * Handles a tap on one tab icon: it plays the tab sound, then asks the panel to select the index
 * fixed at construction.
 */
package app.share.coordinate;

import android.view.View;

import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class TabClickListener implements View.OnClickListener {

	public final TabPanel panel;
	public final int index;

	public TabClickListener(TabPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play(R.raw.button_sound_tab);
		panel.selectTab(index);
	}

}
