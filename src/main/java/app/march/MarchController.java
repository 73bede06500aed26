/*
 * Drives a march order through the server in one of two modes and reports its outcome. A start
 * method stores the context, window and mode and configures the matching protocol object: 23003
 * for mode 0, 23004 for mode 1. execute then sends it, and onCmmandFinished chains the replies
 * until a 23001 reply yields a result code and a remaining time for onTimerTick. A start method
 * must run before execute, because execute and the reply handling read the mode and the configured
 * command.
 */
package app.march;

import android.content.Context;
import android.os.Handler;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.MapView;
import app.city.rule.task.CommandBase;
import app.task.queue.TaskQueue;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.military.StratagemDelayCommand;
import app.command.military.StratagemMarchCommand;
import app.ui.util.UiHelper;
import engine.Scene;

public class MarchController extends CommandBase {
	public Context context;
	public StratagemMarchCommand request;
	public StratagemDelayCommand progress;
	public BaseWindow target;
	/**
	 * 0 selects the 23003 request path and 1 the 23004 progress path; with any other value the
	 * 23001 reply returns without reporting.
	 */
	public byte mode;
	/**
	 * Chooses 19008 instead of 19007 in the batch sent after a 23003 reply.
	 */
	public boolean immediate;
	/**
	 * Map cell refreshed after 23003 and 23004 replies when the scene type is 2; in this class
	 * only startTimedMove sets the two cell fields.
	 */
	public int cellX;
	public int cellY;

	// Accessors used by MarchDelayTask
	public static Context getContext(MarchController controller) {
		return controller.context;
	}

	public static void showError(MarchController controller, Context context, String text) {
		controller.showMessage(context, text);
	}

	public static byte getMode(MarchController controller) {
		return controller.mode;
	}

	public static StratagemMarchCommand getRequest(MarchController controller) {
		return controller.request;
	}

	public static StratagemDelayCommand getProgress(MarchController controller) {
		return controller.progress;
	}

	@Override
	public void execute() {
		this.activity.showLoading();

		// Mode 1 sends the progress command and 23001 in one batch; any other mode sends only the
		// request, and 23001 follows from the 23003 reply.
		if (this.mode == 1) {
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{23004, 23001});
		} else {
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{23003});
		}
	}

	public final void onTimerTick(int code, long time) {
		// code is the result code read from the request or progress object. 1 closes any shown
		// window, reloads the task queue and shows the command's message two seconds later through
		// MarchDelayTask. 0 reports the remaining cooling time. Any other code only hides the
		// loading indicator.
		if (code == 1) {
			if (this.windowManager.isShown()) {
				this.windowManager.closeCurrentWindow();
			}

			TaskQueue.getInstance().reloadData();
			Handler h = new Handler();
			// A Handler built with no arguments binds to the calling thread's looper, so this must
			// run on a thread that has one.
			h.postDelayed(new MarchDelayTask(this), 2000);
		} else if (code == 0) {
			String text = this.context.getText(R.string.cooling_time).toString();
			text = String.format(text, UiHelper.formatDateTimeSpaced(time));
			this.showMessage(this.context, text);
		} else {
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

	// ***************************************************************************
	// public
	// ***************************************************************************

	public void startTimedMove(Context context, int id, int x, int y, long delay, BaseWindow target) {
		this.mode = 1;
		this.context = context;
		this.target = target;
		this.cellX = x;
		this.cellY = y;
		this.request = (StratagemMarchCommand) GameProtocolUtil.getInstance()
				.createProtocol(23003);
		this.progress = (StratagemDelayCommand) GameProtocolUtil.getInstance()
				.createProtocol(23004);
		// Mode 1 configures the 23004 progress command with the id, cell and delay; the request
		// object is fetched but left unconfigured.
		this.progress.configure(id, x, y, delay);
	}

	public void startInstantMove(Context context, int x, long y, long delay, BaseWindow target, boolean immediate) {
		this.mode = 0;
		this.context = context;
		this.target = target;
		this.immediate = immediate;
		this.request = (StratagemMarchCommand) GameProtocolUtil.getInstance()
				.createProtocol(23003);
		this.progress = (StratagemDelayCommand) GameProtocolUtil.getInstance()
				.createProtocol(23004);
		// Mode 0 configures the 23003 request with x, a long y and the delay; the cell fields keep
		// their previous values.
		this.request.configure(x, y, delay);
	}

	/**
	 * 显示消息
	 * 
	 * @param context
	 *            上下文
	 * @param txt
	 *            消息文字
	 */
	public final void showMessage(Context context, String txt) {
		// Hides the loading indicator before the toast, so reporting through this method also
		// clears it.
		GameActivity.GAME_ACT.hidenLoading();
		MainUi.getInstance().animToast.show(txt);
	}

	// ***************************************************************************
	// public
	// ***************************************************************************

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 23001:
			// Both objects are fetched again through createProtocol, so the code and time come
			// from the state they hold once 23001 has completed.
			this.request = (StratagemMarchCommand) GameProtocolUtil
					.getInstance().createProtocol(23003);
			this.progress = (StratagemDelayCommand) GameProtocolUtil
					.getInstance().createProtocol(23004);
			long code = 0;
			long time = 0;

			if (this.mode == 0) {
				code = this.request.resultCode;
				time = this.request.getRemaining();
			} else if (this.mode == 1) {
				code = this.progress.resultCode;
				time = this.progress.getRemaining();
			} else {
				// A mode other than 0 or 1 stops here, with no message and the loading indicator
				// still shown.
				return;
			}

			this.onTimerTick((int) code, time);
			break;
		case 23003:
			this.request = (StratagemMarchCommand) cmd;
			Scene scene = GameActivity.GAME_ACT.getCurrScene();
			// Scene type 2 is cast to MapView; other scenes skip the cell refresh.
			if (scene.getType() == 2) {
				MapView map = (MapView) scene;
				map.requestCellData(this.cellX, this.cellY);
				map.scheduleUpdate();
			}
			// Both follow-up batches include 23001, whose reply reaches onTimerTick.
			if (this.immediate) {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{19008, 23001});
			} else {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{19007, 23001});
			}

			break;
		case 23004:
			scene = GameActivity.GAME_ACT.getCurrScene();
			if (scene.getType() == 2) {
				MapView map = (MapView) scene;
				map.requestCellData(this.cellX, this.cellY);
				map.scheduleUpdate();
			}
			// No follow-up is sent here: the 23001 sent alongside 23004 in execute supplies the
			// outcome.
			this.progress = (StratagemDelayCommand) cmd;
			break;
		}
	}
}
