/*
 * Configures command 23001 in its constructor and sends it in execute. When the reply's result
 * code is 1 it opens a StratagemSendWindow; otherwise it shows the reply's message as a toast. The
 * first constructor keeps the given type as mode. The second constructor sets mode 0 and also
 * keeps a time, extra text and flag. The reply builds the window with the constructor form that
 * matches the mode.
 */
package app.march;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.mainui.MainUi;
import app.ui.stratagem.StratagemSendWindow;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.military.StratagemCommand;

public class MarchRequestTask extends CommandBase {
	public final Context context;
	public final BaseWindow owner;
	public final int slot;
	public final String label;
	public final int count;

	public long time;
	public String extra;
	public boolean flag;

	/**
	 * Mode 0 selects the window form with time, extra and flag. The first constructor called with
	 * type 0 also takes that path, with extra null, time 0 and flag false.
	 */
	public int mode = -1;

	public StratagemCommand request;

	public MarchRequestTask(Context context, BaseWindow owner, int type,
			String label, int count, int price) {
		this.context = context;
		this.owner = owner;
		this.label = label;
		// slot stores the count argument and count stores price; the window later receives them in
		// that order as its last two arguments.
		this.slot = count;
		this.count = price;
		this.mode = type;

		this.request = (StratagemCommand) GameProtocolUtil.getInstance()
				.createProtocol(23001);
		this.request.configure(type, count, price);
	}

	public MarchRequestTask(Context context, BaseWindow owner, long time,
			String label, int slot, int count, String text, boolean flag) {
		this.context = context;
		this.owner = owner;
		this.time = time;
		this.label = label;
		this.slot = slot;
		this.count = count;
		this.extra = text;
		this.flag = flag;

		this.mode = 0;

		this.request = (StratagemCommand) GameProtocolUtil.getInstance()
				.createProtocol(23001);
		this.request.configure(this.mode, time);
	}

	@Override
	public void execute() {
		this.activity.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{23001});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 23001:
			// The indicator is hidden before either outcome is shown.
			GameActivity.GAME_ACT.hidenLoading();

			if (cmd.resultCode == 1) {
				StratagemSendWindow win = null;
				if (this.mode == 0) {
					win = new StratagemSendWindow(this.owner, this.label,
							this.slot, this.count, this.extra, this.time,
							this.flag);
				} else {
					win = new StratagemSendWindow(this.owner, this.mode,
							this.label, this.slot, this.count);
				}

				this.windowManager.showWindow(win);
			} else {
				MainUi.getInstance().animToast.show(cmd.resultMessage);
			}

			break;
		}
	}
}
