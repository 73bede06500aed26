/*
 * Click handler for one medal row: it plays sound 1 and asks the owning list adapter to wear the
 * medal whose id was captured when the row was bound.
 */
package app.medal.manage;

import android.view.View;

import app.command.treasure.MedalItem;
import app.ui.util.SoundPlayer;

public class CommandClickListener implements View.OnClickListener {

    public final MedalItem item;

    public final MedalPage.MedalListAdapter callback;

    public CommandClickListener(MedalPage.MedalListAdapter callback, MedalItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        this.callback.wearMedal(this.item.id);
    }
}
