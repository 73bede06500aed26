/*
 * Handles a tap on one head-icon entry: plays the click sound and shows a message built from the
 * entry's display name. The dialog's button goes to a HeadIconSubmitListener, which reaches the
 * entry and adapter through this object.
 */
package app.ui.playerinfo;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.player.HeadIconInfo;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class HeadIconClickListener implements View.OnClickListener {
    public final HeadIconInfo.HeadIconEntry item;
    public final HeadIconPage.HeadIconPagerAdapter adapter;

    public HeadIconClickListener(HeadIconPage.HeadIconPagerAdapter adapter, HeadIconInfo.HeadIconEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        String message = String.format(HeadIconPage.getActivity(adapter.page)
                .getString(R.string.nv01s020),
                item.displayName);
        DialogHelper.showSimpleMessage(message, new HeadIconSubmitListener(this));
    }
}
