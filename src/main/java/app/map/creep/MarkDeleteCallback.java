/*
 * Listener for the reply to the request sent by MarkDeleteClickListener. On result code 1 it
 * refocuses the map on the dialog's tile, unless the current scene has type 2, and closes the
 * current window; any other code shows the result message as a toast.
 */
package app.map.creep;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class MarkDeleteCallback implements CommandListener {
	public final MarkDeleteClickListener outer;
	public MarkDeleteCallback(MarkDeleteClickListener clickListener) {
		this.outer = clickListener;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Loading is hidden before the result check, so it is cleared on both success and failure.
		MarkDialog.getActivity(outer.dialog).hidenLoading();
		if (command.resultCode == 1) {
			if (MarkDialog.getActivity(outer.dialog).getCurrScene().getType() != 2) {
				MarkDialog.getActivity(outer.dialog).showFocusTileOnMap(outer.dialog.tileX, outer.dialog.tileY);
			}
			MarkDialog.getFrame(outer.dialog).closeCurrentWindow();
			
		} else {
			MainUi.getInstance().animToast.show(command.resultMessage);
		}
	}
}
