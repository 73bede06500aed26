/*
 * Join-button listener for one ranking row. On click it plays sound 1, reads the entry at the
 * captured position from the page's rankList, and executes a ChatSendCommand with the entry's id
 * unless that slot holds null.
 */
package app.union.ui;

import android.view.View;

import app.command.union.TorvaNorRankEntry;
import app.city.rule.task.ChatSendCommand;
import app.ui.util.SoundPlayer;

public class UnionActionClickListener implements View.OnClickListener {
    public final UnionRankingPage.RankingAdapter adapter;
    public final int position;

    public UnionActionClickListener(UnionRankingPage.RankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        TorvaNorRankEntry entry = adapter.page.unionInfo.rankList.get(position);
        if (entry == null) {
            return;
        }

        new ChatSendCommand(entry.id).execute();
    }
}
