/*
 * Click handler that plays the click sound and then passes the click to the TreasureDetailPanel's
 * onItemClicked.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;

public class RefreshClickListener implements OnClickListener 
{
    public final TreasureDetailPanel panel;
    
    public RefreshClickListener(TreasureDetailPanel owner) {
        panel = owner;
    }
    
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        panel.onItemClicked();
    }
}
