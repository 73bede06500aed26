/*
 * Click handler for the collect icon of a fortress window. It plays sound 1 and starts a
 * CollectionAddTask for the fortress grid coordinates taken from the window's response data.
 */
package d.g.c.e.j.s.fortress;

import android.view.View;

import app.collection.CollectionAddTask;
import app.ui.util.SoundPlayer;

public class FortressCollectClickListener implements View.OnClickListener {
    public final FortressInfoWindow fortressWindow;

    public FortressCollectClickListener(FortressInfoWindow fortressWindow) {
        this.fortressWindow = fortressWindow;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // The coordinates come from the 14030 response held by the window, not from the posX and
        // posY passed to the window's constructor.
        new CollectionAddTask(FortressInfoWindow.getFortressData(fortressWindow).gridX,
                FortressInfoWindow.getFortressData(fortressWindow).gridY)
                .execute();
    }
}
