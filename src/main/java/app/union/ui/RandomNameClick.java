package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class RandomNameClick implements View.OnClickListener {

	public final CreateTorvaNorAlert owner;

	public RandomNameClick(CreateTorvaNorAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		CreateTorvaNorAlert.getActivity(owner).showLoading();

		// Shows loading, then asks for another random name; UnionRequestCallback handles the
		// reply.
		GameProtocolUtil.getInstance().sendRequest(new UnionRequestCallback(this),
				new int[] {5059});
	}
}
