/*
 * Captures the adapter, row position and help entry at bind time. On click it plays sound 1 and
 * passes all three to HelpAdapter.performHelp, which acts on that captured entry.
 */
package app.union.ui;

import android.view.View;

import app.command.union.HelpEntry;
import app.ui.util.SoundPlayer;

public class ItemClickListener implements View.OnClickListener {
    public final UnionHelpPanel.HelpAdapter owner;
    public final int position;
    public final HelpEntry item;

    public ItemClickListener(UnionHelpPanel.HelpAdapter anAdapter, int position, HelpEntry entry) {
        owner = anAdapter;
        this.position = position;
        item = entry;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        UnionHelpPanel.HelpAdapter.performHelp(owner, this.position, this.item);
    }
}
