/*
 * Requests the type-5 buff list, sending 1005 alongside 8007, and opens BuildingWindow for the
 * army when the 8007 reply arrives. The loading indicator is hidden on that reply. The window
 * opens only if the task still has more than 1000 remaining and a positive totalTime. Before that,
 * the returned buffs are sorted by ascending duration.
 */
package app.building.panel;

import java.util.Collections;
import java.util.Comparator;

import app.city.rule.task.CommandBase;
import app.battle.line.Army;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.build.BuildTask;

/**
 * 请求加速物品列表后打开建造面板
 */
public class OpenBuildingTask extends CommandBase {

	public BuildTask task;
	public Army army;
	public OpenBuildingTask(BuildTask task, Army army) {
		this.task = task;
		this.army = army;
	}

	@Override
	public void execute() {
		super.execute();
		// 发送buff数据请求
		BuffDataList list = (BuffDataList) GameProtocolUtil.getInstance()
				.createProtocol(8007);
		list.setType(5);
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 1005, 8007 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 8007: {
			activity.hidenLoading();
			// Prevents opening a window for a task about to finish, and keeps totalTime positive.
			if (task.remainingTime > 1000 && task.totalTime > 0) {
				BuffDataList list = (BuffDataList) command;
				Collections.sort(list.getBuffs(), new ArmyLevelComparator());
				BuildingWindow window = new BuildingWindow(army);
				windowManager.showWindow(window);
			}
			break;
		}
		}
	}
	/**
	 * Orders buffs by ascending duration, with equal durations comparing as 0; because
	 * Collections.sort is stable, ties keep their received order.
	 */
	class ArmyLevelComparator implements Comparator<BuffData> {

		public ArmyLevelComparator() {
		}

		@Override
		public int compare(BuffData s1, BuffData s2) {
			if (s1.duration > s2.duration)
				return 1;
			if (s1.duration < s2.duration)
				return -1;
			return 0;
		}

	}
}
