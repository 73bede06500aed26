/*
 * Click handler that plays a sound and stores a new ArmyData on the page, carrying the union's id
 * and type 1. It then sets mode 0 and dispatches packet handler 92.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.army.data.ArmyData;
import app.army.data.PacketFactory;

public class UnionLeaveClickListener implements View.OnClickListener {
	private final UnionInfoPage owner;

	public UnionLeaveClickListener(UnionInfoPage parentPanel) {
		this.owner = parentPanel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// A fresh ArmyData is made on each click, so no field from an earlier request carries
		// over.
		UnionInfoPage.setPlainRequest(this.owner, new ArmyData());
		UnionInfoPage.getPlainRequest(this.owner).armyId = UnionInfoPage
				.getUnionData(this.owner).info.unionId;
		UnionInfoPage.getPlainRequest(this.owner).type = 1;
		UnionInfoPage.setMode(this.owner, (byte) 0);
		owner.dispatchRequest(PacketFactory.getInstance().getHandler(92));
	}
}
