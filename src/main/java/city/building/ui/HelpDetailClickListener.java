/*
 * Handles taps on the help detail button wired up in initView. It plays sound 1, the same sound as
 * the list toggle, then asks WindowOpener to open window 1.
 */
package city.building.ui;

import android.view.View;

import app.ui.playerinfo.WindowOpener;
import app.ui.util.SoundPlayer;

public class HelpDetailClickListener implements View.OnClickListener {
    public final CityCountdownController owner;

    public HelpDetailClickListener(CityCountdownController owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        WindowOpener opener = new WindowOpener(1);
        opener.requestWindow();
    }
}
