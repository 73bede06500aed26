/*
 * Click handler for the help panel's clear-all action. It deletes the done entries that follow the
 * remaining ones and resets the panel's update ticks. It then refreshes the adapter and page
 * builder and hides the help-all button. It sends request 5046 with the panel as listener, shows a
 * toast and refreshes the current window.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.mainui.MainUi;
import app.ui.util.SoundManager;
import app.ui.util.SoundPlayer;
import app.ui.anim.HelpButton;

public class ClearHelpClickListener implements View.OnClickListener {
    public final UnionHelpPanel owner;

    public ClearHelpClickListener(UnionHelpPanel anUnionHelpPanel) {
        owner = anUnionHelpPanel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);

        // i never moves: each removal shifts the next entry into slot i and lowers doneCount. With
        // remaining 2 and doneCount 3, the entries at 2, 3 and 4 are removed and doneCount ends
        // at 0.
        int i = UnionHelpPanel.getHelpInfo(this.owner).remaining;
        while (i < UnionHelpPanel.getHelpInfo(this.owner).remaining + UnionHelpPanel.getHelpInfo(this.owner).doneCount) {
            UnionHelpPanel.getHelpInfo(this.owner).helpEntries.remove(i);
            UnionHelpPanel.getHelpInfo(this.owner).doneCount--;
            i--;
            i++;
        }

        // Zeroing the ticks happens before the views are refreshed, so they draw from the
        // already-shortened list.
        UnionHelpPanel.setUpdateTicks(this.owner, 0);
        SoundManager.getInstance().playSound(R.raw.single_help_click);
        UnionHelpPanel.getAdapter(this.owner).notifyDataSetChanged();
        UnionHelpPanel.getPageBuilder(this.owner).refresh();
        UnionHelpPanel.getHelpAllButton(this.owner).setVisibility(View.GONE);

        // The shared help button is disabled and hidden only while HelpButton.ready is false;
        // otherwise it is left as it is.
        if (!HelpButton.ready) {
            HelpButton.available = false;
            HelpButton.button.setVisibility(View.INVISIBLE);
        }

        GameProtocolUtil.getInstance().sendRequest(this.owner, new int[] {5046});
        MainUi.getInstance().animToast.show(R.string.nv01s227);
        UnionHelpPanel.getFrame(this.owner).refreshCurrentWindow();
    }
}
