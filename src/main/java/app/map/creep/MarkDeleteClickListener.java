/*
 * Click handler for the dialog's delete button: it fills a MarkSetRequest for protocol 5060 with
 * the dialog's tile coordinates and its current mark name and image, shows loading, and sends it
 * with a MarkDeleteCallback that handles the reply.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.MarkSetRequest;

public class MarkDeleteClickListener implements View.OnClickListener
{
	public final MarkDialog dialog;
	public MarkDeleteClickListener(MarkDialog markdialog)
	{
		dialog = markdialog;
	}
	@Override
	public void onClick(View v)
	{
		MarkSetRequest markRequest = (MarkSetRequest)GameProtocolUtil.getInstance().createProtocol(5060);
		markRequest.setMark(dialog.tileX, dialog.tileY, dialog.markName, dialog.markImage);
		MarkDialog.getActivity(dialog).showLoading();
		GameProtocolUtil.getInstance().sendRequest(new MarkDeleteCallback(this), new int[] {
			5060
		});
	}
}
