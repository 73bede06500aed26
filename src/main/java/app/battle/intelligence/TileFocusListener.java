/*
 * Moves the map to the cell named in the intelligence report and closes the dialog, or shows a
 * toast when the cell is invalid or any step throws.
 */
package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.MapView;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class TileFocusListener implements View.OnClickListener {
    public final IntelDialog owner;

    public TileFocusListener(IntelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        try {
            int i = owner.getIntelData(owner).tileX;
            int j = owner.getIntelData(owner).tileY;
            MapView map = GameActivity.GAME_ACT.getSceneManager().getMenuView();
            // An invalid cell falls through to the same toast that the catch block shows.
            if (map.isValidCell(i, j)) {
                // Outside scene type 2 the activity focuses the tile itself; in scene type 2 the
                // map view jumps to the cell directly.
                if (GameActivity.GAME_ACT.getCurrScene().getType() != (byte) 2) {
                    GameActivity.GAME_ACT.showFocusTileOnMap(i, j);
                } else {
                    map.jumpToCell(i, j);
                }
                GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
                return;
            }
            MainUi.getInstance().animToast.show(R.string.nv01s301);
        } catch (Exception exception) {
            MainUi.getInstance().animToast.show(R.string.nv01s301);
        }
    }
}
