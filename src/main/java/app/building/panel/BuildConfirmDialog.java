/*
 * Confirmation prompt for building work. dispatch stores the target and sets the message, the
 * primary click sends a 17003 request, and onCmmandFinished applies the reply to the army's task.
 * dispatch must run before the click, because the click sends the ids that dispatch stored. A
 * failed reply only shows its message and leaves the window and the task unchanged.
 */
package app.building.panel;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.build.Protocol17003;
import app.mainui.MainUi;
import app.ui2.WaveCommand;

/**
 * The building panel's prompt: it asks to start the work on the building, sends it (17003), and
 * with the reply closes the panel and sets the building's state and times, which put it under way
 * in its scene and in the build queue.
 */
public class BuildConfirmDialog extends WaveCommand implements CommandListener {
	public long cityId;
	public long buildingId;
	public long slot;
	public long type;
	public boolean save;
	public Army army;

	/**
	 * The x and y arguments are kept as the building id and slot. size and layer are ignored.
	 */
	@Override
	public void dispatch(long cityId, long x, long y, long type, int size, boolean isSave, int layer, Army army) {
		this.cityId = cityId;
		this.buildingId = x;
		this.slot = y;
		this.type = type;
		this.save = isSave;
		this.army = army;
		// The message shows the task name and the next level, which is level + 1; a task at level
		// 3 reads as level 4.
		setMessage(String.format(context.getString(R.string.building_confirm), army.task.name, army.task.level + 1));
	}

	@Override
	public void onPrimaryClick() {
		GameActivity.GAME_ACT.showLoading();
		// The shared 17003 request is filled in before sendRequest runs, and this prompt is passed
		// as the listener that receives the reply.
		Protocol17003 request = (Protocol17003) GameProtocolUtil.getInstance().createProtocol(17003);
		// The long ids are narrowed to int for setBuild, so values outside the int range would
		// wrap.
		request.setBuild(cityId, (int) buildingId, (int) slot, (int) type, save);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{17003});
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		// Any result code other than 1 counts as failure. The loading is already hidden, the
		// server's message is shown as a toast, and nothing else changes.
		if (command.resultCode != 1) {
			MainUi.getInstance().animToast.show(command.resultMessage);
			return;
		}
		Protocol17003 reply = (Protocol17003) command;
		// On success the current window closes first. The reply's state and both times are then
		// copied into the army's task, and only after that are update and notifyChanged called on
		// the army.
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		army.task.state = reply.state;
		army.task.remainingTime = reply.remainingTime;
		army.task.totalTime = reply.totalTime;
		army.update();
		army.notifyChanged();
	}
}
