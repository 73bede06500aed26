/*
 * Row click handler for officer pickers: it plays a sound, gives the officer to the
 * StratagemSendWindow found as the parent of the adapter's window, then goes back one window.
 */
package app.ui.stratagem;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class OfficerClickListener implements View.OnClickListener {

    public final OfficerAdapter adapter;
    public final Officer officer;

    public OfficerClickListener(OfficerAdapter owner, Officer data) {
        adapter = owner;
        officer = data;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        ((StratagemSendWindow) adapter.parentWindow.getParent())
                .setOfficer(officer);
        GameActivity.GAME_ACT.mGameWindowManager.goBack();
    }

}
