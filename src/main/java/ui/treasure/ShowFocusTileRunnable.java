/*
 * Runs after the delay set in AtomicBombUseDialog.onCmmandFinished. It hides loading, focuses the
 * map on the command's x and y tile, closes the current window and shows a toast.
 */
package ui.treasure;

import com.belleria.war2victorylib.R;
import app.command.item.UseCoordinateCommand;
import app.mainui.MainUi;

public class ShowFocusTileRunnable implements Runnable {
    public final AtomicBombUseDialog parent;
    public final UseCoordinateCommand command;

    public ShowFocusTileRunnable(AtomicBombUseDialog parent, UseCoordinateCommand command) {
        this.parent = parent;
        this.command = command;
    }

    @Override
    public void run() {
        parent.getGameActivity().hidenLoading();
        parent.getSceneActivity().showFocusTileOnMap(command.x, command.y);
        // The window is closed only after the map has been focused, so the dialog stays open
        // during the delay.
        parent.getPresenter().closeCurrentWindow();
        MainUi.getInstance().animToast.show(R.string.nv01s673);
    }

}
