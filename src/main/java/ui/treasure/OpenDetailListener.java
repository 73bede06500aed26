/*
 * Click handler on a TreasureDetailPanel that plays the click sound, then opens a DecomposeWindow
 * for the panel's treasure, with the panel passed in, through the panel activity's window manager.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;

public class OpenDetailListener implements OnClickListener {
    public final TreasureDetailPanel panel;
    
    public OpenDetailListener(TreasureDetailPanel owner) {
        panel = owner;
    }
    
    @Override
    public void onClick(View v) 
    {
        SoundPlayer.play((byte) 0);
        DecomposeWindow window = new DecomposeWindow(panel, TreasureDetailPanel.getTreasure(panel));
        TreasureDetailPanel.getActivity(panel).mGameWindowManager.showWindow(window);
    }
}
