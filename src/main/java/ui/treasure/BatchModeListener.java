/*
 * Switches the treasure list into batch-selection mode. It resets the fragment's sort order, hides
 * the browsing buttons, shows the batch buttons, reveals the check boxes on the current page and
 * turns off pager sliding. TreasureItemClickListener reads that sliding flag to decide whether a
 * row click opens details or toggles the row's check box.
 */
package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

public class BatchModeListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public BatchModeListener(TreasureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        this.fragment.sortOrder = (byte) 0;
        this.fragment.buttonReward.setVisibility(View.GONE);
        this.fragment.buttonEdit.setVisibility(View.GONE);
        this.fragment.buttonFilter.setVisibility(View.GONE);
        this.fragment.buttonSearch.setVisibility(View.GONE);
        this.fragment.buttonSort.setVisibility(View.GONE);
        this.fragment.buttonFinish.setVisibility(View.VISIBLE);
        this.fragment.buttonRecovery.setVisibility(View.VISIBLE);
        this.fragment.buttonDecompose.setVisibility(View.VISIBLE);
        this.fragment.buttonCheckAll.setVisibility(View.VISIBLE);
        // show the check boxes of the items on the current page
        for (int i = 0; i < 8; i++) {
            // Holders are looked up by flat position, current page times 8 plus slot; for example,
            // page 2 slot 3 gives position 19. Positions that were never bound have no holder and
            // are skipped.
            ItemViewHolder holder = (ItemViewHolder) this.fragment.adapter.getHolder(this.fragment.pager.getCurrentPage() * 8 + i);
            if (holder != null)
                holder.checkBox.setVisibility(View.VISIBLE);
        }

        this.fragment.pager.refreshView.setSlidingEnable(false);
    }
}
