/*
 * Click handler that sends the MarkDialog's tile position, mark name and mark image as request
 * 5060. It shows the loading indicator first and passes the reply to a CollectResponseHandler
 * bound to this listener.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.MarkSetRequest;

public class SubmitRequestListener implements View.OnClickListener {

	public final MarkDialog owner;

	public SubmitRequestListener(final MarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MarkSetRequest request = (MarkSetRequest) GameProtocolUtil.getInstance().createProtocol(5060);
		request.setMark(owner.tileX, owner.tileY, owner.markName, owner.markImage);
		MarkDialog.getActivity(owner).showLoading();
		GameProtocolUtil.getInstance().sendRequest(new CollectResponseHandler(this), new int[] { 5060 });
	}
}
