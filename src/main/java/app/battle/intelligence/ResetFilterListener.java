/*
 * Clicking reset plays sound 0, switches the detail page's adapter to display mode 1 and clears
 * its edit mode, then shows the stored button and hides the filter header.
 */
package app.battle.intelligence;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.util.SoundPlayer;

/**
 * 重置按钮事件
 */
public class ResetFilterListener implements View.OnClickListener {
    public final IntelligenceDetailPage panel;
    public final Button button;
    public final LinearLayout layout;
    public ResetFilterListener(IntelligenceDetailPage page,Button btnRealese, LinearLayout filterHead) {
        panel = page;
        button = btnRealese;
        layout = filterHead;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // Without an adapter, the click only plays the sound and leaves both views as they are.
        if (panel.adapter != null) {
            panel.adapter.setDisplayMode(1);
            panel.adapter.clearEditMode();
            button.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }
}
