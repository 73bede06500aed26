/*
 * Opens a StockpileUsePanel for one trigger-offer reward item after click sound 0, passing the
 * dialog's tab host along. The panel is shown in the trigger dialog's window frame. The item's
 * iconId must parse as an int, or Integer.parseInt throws.
 */
package app.wheel;

import android.view.View;

import app.ui.util.SoundPlayer;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;

public class TriggerItemClick implements View.OnClickListener {
    public final TriggerDialog.TriggerAdapter owner;
    public final EquipInfo item;

    public TriggerItemClick(TriggerDialog.TriggerAdapter host, EquipInfo item) {
        this.owner = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        StockpileUsePanel panel = new StockpileUsePanel(TriggerDialog.getActivity(owner.dialog),
                owner.dialog.getTabHost(), item.name, item.count, Integer.parseInt(item.iconId),
                item.introduction);
        TriggerDialog.getFrame(owner.dialog).showWindow(panel);
    }
}
