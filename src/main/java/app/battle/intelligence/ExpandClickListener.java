/*
 * On tap, when the detail page has an adapter, switches it to display mode 0, hides the given
 * button and shows the given layout. Without an adapter, only the sound plays.
 */
package app.battle.intelligence;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.util.SoundPlayer;

public class ExpandClickListener implements View.OnClickListener {
	public final IntelligenceDetailPage page;
	public final Button button;
	public final LinearLayout layout;

	public ExpandClickListener(IntelligenceDetailPage page, Button button, LinearLayout layout) {
		this.page = page;
		this.button = button;
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		if (page.adapter != null) {
			page.adapter.setDisplayMode(0);
			button.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

}
