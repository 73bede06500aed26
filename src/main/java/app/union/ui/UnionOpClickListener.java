/*
 * Click handler that plays a sound and stores a new TroopData on the page, holding the page's
 * position as the selected command. It then sets mode 1 and dispatches packet handler 74.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.army.data.TroopData;
import app.army.data.PacketFactory;

public class UnionOpClickListener implements View.OnClickListener {
	private final UnionInfoPage owner;

	public UnionOpClickListener(UnionInfoPage parentPanel) {
		this.owner = parentPanel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		UnionInfoPage.setSelectedCommand(this.owner, new TroopData());
		UnionInfoPage.getSelectedCommand(this.owner).position = UnionInfoPage
				.getPosition(this.owner);
		// The mode is set before dispatchRequest runs; UnionLeaveClickListener sets mode 0
		// instead.
		UnionInfoPage.setMode(this.owner, (byte) 1);
		owner.dispatchRequest(PacketFactory.getInstance().getHandler(74));
	}
}
