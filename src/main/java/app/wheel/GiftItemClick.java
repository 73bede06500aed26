/*
 * Opens a detail panel for one reward item of a gift offer. After click sound 0 it builds a
 * StockpileUsePanel from the item's name, count, icon id and introduction, passing the dialog's
 * tab host along. The panel is shown in the gift dialog's window frame. iconId is parsed with
 * Integer.parseInt, so a non-numeric id throws NumberFormatException.
 */
package app.wheel;

import android.view.View;

import app.ui.util.SoundPlayer;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;

public class GiftItemClick implements View.OnClickListener {
    public final GiftDialog.GiftRewardAdapter rewardAdapter;
    public final EquipInfo gift;

    public GiftItemClick(GiftDialog.GiftRewardAdapter adapter, EquipInfo gift) {
        this.rewardAdapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        StockpileUsePanel panel = new StockpileUsePanel(
                GiftDialog.getActivity(rewardAdapter.dialog),
                rewardAdapter.dialog.getTabHost(), gift.name, gift.count,
                Integer.parseInt(gift.iconId), gift.introduction);
        GiftDialog.getFrame(rewardAdapter.dialog).showWindow(panel);
    }
}
