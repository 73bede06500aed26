/*
 * Click handler that sends request 5061 with the MarkDialog's tile coordinates after showing
 * loading. The reply goes to a SubmitResponseHandler, which reaches the dialog through this
 * listener's owner field.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.MarkDeleteRequest;

public class TileRequestListener implements View.OnClickListener {

	public final MarkDialog owner;

	public TileRequestListener(final MarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MarkDeleteRequest request = (MarkDeleteRequest) GameProtocolUtil.getInstance().createProtocol(5061);
		request.setTile(this.owner.tileX, this.owner.tileY);
		MarkDialog.getActivity(owner).showLoading();
		GameProtocolUtil.getInstance().sendRequest(new SubmitResponseHandler(this), new int[] { 5061 });
	}
}
