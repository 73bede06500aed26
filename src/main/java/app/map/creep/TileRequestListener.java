package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.game.client.data.command.mark.TileRequest;

public class TileRequestListener implements View.OnClickListener {

	public final MarkDialog owner;

	public TileRequestListener(final MarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TileRequest request = (TileRequest) GameProtocolUtil.getInstance().createProtocol(5061);
		request.request(this.owner.tileX, this.owner.tileY);
		MarkDialog.getWindowActivity(owner).showLoading();
		// Sends 5061 with the dialog's tile coordinates. SubmitResponseHandler hides the loading
		// indicator whatever the result.
		GameProtocolUtil.getInstance().sendRequest(new SubmitResponseHandler(this), new int[] { 5061 });
	}
}
