package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * Switches the list into batch mode. It hides the browsing buttons, shows the batch buttons and
 * check boxes, and locks paging.
 */
public class BatchModeListener implements View.OnClickListener {

    public final TreasureListFragment fragment;

    public BatchModeListener(TreasureListFragment treasurelistfragment) {
        fragment = treasurelistfragment;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        // Sort order is reset to 0 on entering batch mode.
        TreasureListFragment.setSortOrder(this.fragment, (byte) 0);
        TreasureListFragment.getButtonReward(this.fragment).setVisibility(8);
        TreasureListFragment.getButtonEdit(this.fragment).setVisibility(8);
        TreasureListFragment.getButtonFilter(this.fragment).setVisibility(8);
        TreasureListFragment.getButtonSearch(this.fragment).setVisibility(8);
        TreasureListFragment.getButtonSort(this.fragment).setVisibility(8);
        TreasureListFragment.getButtonFinish(this.fragment).setVisibility(0);
        TreasureListFragment.getButtonRecovery(this.fragment).setVisibility(0);
        TreasureListFragment.getButtonDecompose(this.fragment).setVisibility(0);
        TreasureListFragment.getButtonCheckAll(this.fragment).setVisibility(0);
        // show the check boxes of the items on the current page
        for (int i = 0; i < 8; i++) {
            // Holders are looked up by absolute position, the current page times 8 plus the slot.
            // Positions never bound return null and are skipped.
            ItemViewHolder itemviewholder = (ItemViewHolder) TreasureListFragment.getAdapter(this.fragment).getHolder(TreasureListFragment.getPager(this.fragment).getCurrentPage() * 8 + i);
            if (itemviewholder != null)
                itemviewholder.checkBox.setVisibility(0);
        }

        // TreasureItemClickListener reads disabled sliding as batch mode, so this must stay in
        // step with the buttons above.
        TreasureListFragment.getPager(this.fragment).viewPager.setSlidingEnable(false);
    }
}
