/*
 * After the click sound, opens a StockpileUsePanel for one reward item in the check-code dialog's
 * window frame. It passes the dialog together with the item's name, count, id and introduction.
 */
package check.code;

import android.view.View;

import app.ui.util.SoundPlayer;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;

public class CheckRewardClickListener implements View.OnClickListener {
    public final CheckCodeDialog dialog;
    public final EquipInfo item;

    public CheckRewardClickListener(CheckCodeDialog dialog, EquipInfo item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        StockpileUsePanel panel = new StockpileUsePanel(CheckCodeDialog.getActivity(dialog), dialog, item.name, item.count, item.itemId, item.introduction);
        CheckCodeDialog.getWindowFrame(dialog).showWindow(panel);
    }
}
