/*
 * Handles the reply to the request that TileRequestListener sends, reaching the MarkDialog through
 * that listener. It always hides loading. On result 1 it closes the window, first focusing the map
 * on the tile unless the current scene type is 2; other results toast the server message.
 */
package app.map.creep;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class SubmitResponseHandler implements CommandListener {

	public final TileRequestListener owner;

	public SubmitResponseHandler(final TileRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		MarkDialog.getActivity(owner.owner).hidenLoading();
		if (command.resultCode == 1) {
			if (MarkDialog.getActivity(owner.owner).getCurrScene().getType() != 2) {
				MarkDialog.getActivity(owner.owner).showFocusTileOnMap(owner.owner.tileX, owner.owner.tileY);
			}
			MarkDialog.getFrame(owner.owner).closeCurrentWindow();
		} else {
			MainUi.getInstance().animToast.show(command.resultMessage);
		}
	}

}
