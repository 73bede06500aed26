/*
 * Apply-button listener for one ranking row. It skips a null entry, and otherwise stores a new
 * TroopData aimed at the entry's id on the page.
 */
package app.union.ui;

import android.view.View;

import app.command.union.TorvaNorRankEntry;
import app.army.data.PacketFactory;
import app.army.data.TroopData;
import app.ui.util.SoundPlayer;

public class UnionApplyClickListener implements View.OnClickListener {
    public final UnionRankingPage.RankingAdapter adapter;
    public final int position;

    public UnionApplyClickListener(UnionRankingPage.RankingAdapter adapter, int position) {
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

        adapter.page.applyRequest = new TroopData();
        adapter.page.applyRequest.target = entry.id;
        // Mode must be 1 before dispatchTo runs, because dispatchTo forwards applyRequest to
        // handler 74 only in that mode.
        adapter.page.mode = 1;
        adapter.page.dispatchTo(PacketFactory.getInstance().getHandler(74));
    }
}
