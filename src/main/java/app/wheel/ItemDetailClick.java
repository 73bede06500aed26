/*
 * Shows a StockpileUsePanel for one wheel reward item in the wheel panel's window frame, passing
 * the WheelPanel itself as host. The item's iconId must parse as an int, or Integer.parseInt
 * throws.
 */
package app.wheel;

import android.view.View;

import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;

public class ItemDetailClick implements View.OnClickListener {

    public final WheelPanel owner;
    public final EquipInfo item;

    public ItemDetailClick(WheelPanel host, EquipInfo item) {
        this.owner = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StockpileUsePanel panel = new StockpileUsePanel(WheelPanel.getActivity(owner),
                owner, item.name, item.count, Integer.parseInt(item.iconId),
                item.introduction);
        WheelPanel.getWindowFrame(owner).showWindow(panel);
    }
}
