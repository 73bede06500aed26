/*
 * Plays sound 1, makes sure the owner dialog has an ItemEntry whose item points back to that
 * dialog, copies the target player's count into it, and runs a ShowReportTask on it.
 */
package app.mail;

import android.view.View;

import app.city.rule.model.ItemEntry;
import app.city.rule.task.ShowReportTask;
import app.ui.util.SoundPlayer;

public class OutboxSendListener implements View.OnClickListener {

    public final PlayerInfoDialog owner;

    public OutboxSendListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        if (this.owner.unionPanel == null) {
            this.owner.unionPanel = new ItemEntry();
            this.owner.unionPanel.item = this.owner;
        }
        // The count is copied on every click, so a reused entry always carries the current value.
        this.owner.unionPanel.count = this.owner.targetPlayer.count;
        (new ShowReportTask(this.owner.unionPanel)).execute();
    }
}
