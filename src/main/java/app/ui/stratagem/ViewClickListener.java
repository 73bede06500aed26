/*
 * Handles a stratagem row's view button: it plays a sound, then opens a StratagemInfoPage for that
 * stratagem, hosted by the adapter's window, through the game window manager.
 */
package app.ui.stratagem;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.military.StratagemData;
import app.ui.util.SoundPlayer;

public class ViewClickListener implements View.OnClickListener {

    public final StratagemAdapter adapter;
    public final StratagemData stratagem;

    public ViewClickListener(StratagemAdapter owner, StratagemData data) {
        adapter = owner;
        stratagem = data;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        StratagemInfoPage panel = new StratagemInfoPage(adapter.window,
                stratagem);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
    }

}
