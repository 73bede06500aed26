package app.battle.intelligence;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 筛选界面checkbox的点击事件
 */
public class FilterCheckListener implements View.OnClickListener {
    /**
     * Keeps one row's checkbox in sync with the adapter's selection array.
     */
    public final IntelligenceDetailPage.ListAdapter2 adapter;
    public final IntelligenceDetailPage.ItemHolder row;
    public final int index;

    public FilterCheckListener(IntelligenceDetailPage.ListAdapter2 parent, IntelligenceDetailPage.ItemHolder itemRow, int itemIndex) {
        adapter = parent;
        row = itemRow;
        index = itemIndex;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        boolean isChecked = row.selectBox.isChecked();
        // index must be within the selected array. Unchecking any row leaves select-all mode, so
        // the next bind does not check every row again; checking never does.
        adapter.selected[index] = isChecked;
        if (!isChecked) {
            adapter.inEditMode = false;
        }
    }

}
