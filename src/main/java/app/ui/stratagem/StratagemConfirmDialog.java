/*
 * Confirmation dialog shown before a stratagem is sent. Both constructors build the same two-line
 * message: the flares needed together with the stratagem name, then the current flare count from a
 * new MarchSnapshot. The primary button hands the stored values to a MarchController and executes
 * it. mode chooses between a timed move to a map position and an instant move that uses the start
 * time and ownership flag.
 */
package app.ui.stratagem;

import android.content.Context;

import app.march.MarchController;
import app.march.MarchSnapshot;
import app.share.coordinate.AlertView;
import app.ui.window.BaseWindow;

import com.belleria.war2victorylib.R;

import app.command.military.StratagemData;

/**
 * @category 发送策略提示回调窗口
 */
public class StratagemConfirmDialog extends AlertView {
	public StratagemData stratagem;
	public Context context;

	/**
	 * Only the positional constructor sets these; the other constructor leaves them at 0.
	 */
	public int posX;
	public int posY;

	/**
	 * Only the second constructor sets startTime and isOwn; both constructors set endTime.
	 */
	public long startTime;
	public long endTime;
	public boolean isOwn;

	public int mode;

	public BaseWindow parentWindow;

	public StratagemConfirmDialog(Context context, StratagemData stratagem, int mode,int posX,int posY, long endTime, BaseWindow parentWindow ) {
		super(context);
		this.context = context;
		this.stratagem = stratagem;
		this.mode = mode;
		this.endTime = endTime;
		this.posX=posX;
		this.posY=posY;
		this.parentWindow = parentWindow;

		MarchSnapshot signalCounter = new MarchSnapshot();
		StringBuilder text = new StringBuilder();
		String temp = context.getText(R.string.S09560).toString();
		temp = String.format(temp, stratagem.signalFlareNeed, stratagem.name);
		text.append(temp);

		temp = context.getText(R.string.S09559).toString();
		temp = String.format(temp, signalCounter.getCurrent());
		text.append("\n").append(temp);

		setMessage(text.toString());
	}

	public StratagemConfirmDialog(Context context, StratagemData stratagem, int mode, long startTime, long endTime, BaseWindow parentWindow, boolean isOwn) {
		super(context);
		this.context = context;
		this.stratagem = stratagem;
		this.mode = mode;
		this.startTime = startTime;
		this.endTime = endTime;
		this.parentWindow = parentWindow;
		this.isOwn = isOwn;

		MarchSnapshot signalCounter = new MarchSnapshot();
		StringBuilder text = new StringBuilder();
		String temp = context.getText(R.string.S09560).toString();
		temp = String.format(temp, stratagem.signalFlareNeed, stratagem.name);
		text.append(temp);

		temp = context.getText(R.string.S09559).toString();
		temp = String.format(temp, signalCounter.getCurrent());
		text.append("\n").append(temp);
		setMessage(text.toString());
	}

	@Override
	public void onPrimaryClick() {
		super.onPrimaryClick();
		// 触发发送策略
		MarchController controller = new MarchController();
		// Modes 1 and 4 use the position. Any other mode, for example 2, calls startInstantMove
		// with startTime and isOwn.
		if (mode == 1 || mode == 4) {
			controller.startTimedMove(context, stratagem.stratagemId, posX, posY, endTime, parentWindow);
		} else {
			controller.startInstantMove(context, stratagem.stratagemId, startTime, endTime, parentWindow, isOwn);
		}
		controller.execute();
	}
}
