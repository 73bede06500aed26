/*
 * Click handler that plays a sound, stores a new ArmyData on the owning UnionInfoPage and sends it
 * through packet handler 92.
 */
package app.union.ui;

import android.view.View;

import app.army.data.ArmyData;
import app.army.data.PacketFactory;
import app.ui.util.SoundPlayer;

public class AllyAddClick implements View.OnClickListener {

	public final UnionInfoPage owner;

	public AllyAddClick(UnionInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		UnionInfoPage.setPlainRequest(owner, new ArmyData());
		UnionInfoPage.getPlainRequest(owner).name = UnionInfoPage
				.getUnionData(owner).info.name;
		UnionInfoPage.getPlainRequest(owner).type = 2;

		// Mode 0 makes dispatchRequest pass plainRequest rather than selectedCommand, so it has to
		// be set before dispatching.
		UnionInfoPage.setMode(owner, (byte) 0);

		owner.dispatchRequest(PacketFactory.getInstance().getHandler(92));
	}
}
