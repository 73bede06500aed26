/*
 * Copies the text shown in the map tile window's occupiedText1 view to the clipboard, with a click
 * sound before and a toast after.
 */
package app.map.creep;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

public class CopyTextListener implements View.OnClickListener {

	public final MapTileInfoWindow owner;

	public CopyTextListener(final MapTileInfoWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// The text is read when the click happens, so it matches whatever the window last
		// displayed.
		UiHelper.copyToClipboard(owner.occupiedText1.getText().toString());
		MainUi.getInstance().animToast.show(R.string.nv01s139);
	}

}
