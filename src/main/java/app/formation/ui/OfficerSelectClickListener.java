/*
 * Binds one picker row to its officer. The adapter and officer are fixed at construction, and each
 * click plays sound 0, passes the officer to the adapter's listener and then goes back one window.
 */
package app.formation.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

/**
 * 阵容武将选择: a row of the officer picker hands its officer to the picker's listener, then the
 * picker closes back to the window that opened it.
 */
public class OfficerSelectClickListener implements View.OnClickListener {

    public final OfficerSelectAdapter adapter;
    public final Officer officer;

    public OfficerSelectClickListener(OfficerSelectAdapter adapter, Officer officer) {
        this.adapter = adapter;
        this.officer = officer;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The listener runs before goBack, so the opener's state is already updated when it is
        // shown again.
        OfficerSelectAdapter.listenerOf(adapter).onOfficerSelected(officer);
        GameActivity.GAME_ACT.mGameWindowManager.goBack();
    }
}
