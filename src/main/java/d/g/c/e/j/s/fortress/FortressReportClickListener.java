/*
 * Click handler for the battle-report icon of a fortress window. It plays sound 1 and starts an
 * ExpeditionTask with the window and the fortress grid coordinates.
 */
package d.g.c.e.j.s.fortress;

import android.view.View;

import app.task.queue.action.ExpeditionTask;
import app.ui.util.SoundPlayer;

public class FortressReportClickListener implements View.OnClickListener {
	public final FortressInfoWindow fortressWindow;

	public FortressReportClickListener(FortressInfoWindow fortressWindow) {
		this.fortressWindow = fortressWindow;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// Unlike the collect listener, this task also receives the window itself, together with
		// gridX and gridY from its response.
		new ExpeditionTask(fortressWindow,
				FortressInfoWindow.getFortressData(fortressWindow).gridX,
				FortressInfoWindow.getFortressData(fortressWindow).gridY)
				.execute();
	}
}
