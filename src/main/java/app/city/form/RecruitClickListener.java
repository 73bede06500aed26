/*
 * Plays a click sound and, if ArmyUtils.getBuildingLevel(7) is above zero, sends a GatherCommand
 * for the bound entry's unit id. It gets the tab host through adapter.page, so it needs the
 * adapter as well as the entry; otherwise it shows the nv01s256 toast.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.city.CarryEntry;
import app.game.core.module.army.ArmyUtils;
import app.march.action.GatherCommand;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

// 城防列表项点击监听器：ArmyUtils 返回值大于 0 时以类型 7 发起 GatherCommand，否则弹出提示
public class RecruitClickListener implements View.OnClickListener {

    public final CarryEntry army;
    public final DefenseListPage.DefenseAdapter adapter;

    public RecruitClickListener(DefenseListPage.DefenseAdapter adapter, CarryEntry army) {
        this.adapter    = adapter;
        this.army       = army;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)0);
        if (ArmyUtils.getBuildingLevel(7) > 0) {
            new GatherCommand(army.unitId, 7, adapter.page.getTabHost()).execute();
        } else {
            MainUi.getInstance().animToast.show(R.string.nv01s256);
        }
    }

}
