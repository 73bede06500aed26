/*
 * On a row click, plays sound 1 and marks the matching report as read in the 20006 protocol data,
 * then opens the report's details through a CityDetailTask built from its army id, name and item.
 */
package app.battle.intelligence;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceListData;
import app.army.data.ArmyArgs;
import app.task.queue.action.CityDetailTask;
import app.ui.util.SoundPlayer;

import java.util.ArrayList;

/**
 * 侦查/战报查看事件
 */
public class ReportItemClickListener implements View.OnClickListener {
    public final IntelligenceDetailPage.ListAdapter2 adapter;
    public final int index;

    public ReportItemClickListener(IntelligenceDetailPage.ListAdapter2 parent, int i) {
        adapter = parent;
        index = i;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        IntelligenceListData data = (IntelligenceListData) GameProtocolUtil.getInstance().createProtocol(
                20006);
        // Requires a list for the owner's reportType in itemsByType. The same index is used there
        // and in adapter.items, so both lists must hold this report at that position.
        ArrayList<IntelItem> reports = data.itemsByType.get(adapter.owner.reportType);
        reports.get(index).state = 1;

        IntelItem ti = adapter.items.get(index);
        ArmyArgs aa = new ArmyArgs();
        aa.armyId = ti.armyId;
        aa.armyName = ti.armyName;
        aa.item = ti;
        aa.parent = adapter.owner;
        CityDetailTask task = new CityDetailTask(aa);
        task.execute();
    }

}
