/*
 * Toggles one reward item's selection: an item whose map entry is 0 or absent is asked to be
 * selected, and otherwise to be deselected.
 */
package app.ui.anim;

import android.view.View;

import ui.treasure.EquipInfo;

/**
 * Toggles the selection of a reward item.
 */
public class ItemCheckClickListener implements View.OnClickListener
{
    public final RewardDialog.RewardAdapter adapter;
    public final EquipInfo item;
    
    public ItemCheckClickListener( RewardDialog.RewardAdapter adapter, EquipInfo item )
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick( View v )
    {
        RewardDialog dialog = adapter.getDialog();
        // SparseIntArray.get returns 0 for a missing key, so an id never put in the map counts as
        // unselected.
        boolean selected = RewardDialog.getSelectionMap( dialog ).get( item.id ) == 0;
        dialog.selectItem( item.id, selected );
    }
}
