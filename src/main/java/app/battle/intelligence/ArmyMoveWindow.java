/*
 * Shows one army's target from the 19002 protocol object and wires three buttons to listeners that
 * each receive this window. The constructor reads the target and the player's 1017 info once.
 * createContentView copies those values into the layout, so the text and the Forward button's
 * state are fixed when the view is built. The window's own lifecycle hooks do nothing; all actions
 * happen in ForwardListener, ShareDialogListener and TimedActionListener.
 */
package app.battle.intelligence;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyArgs;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailCommandData;
import app.command.player.PlayerInfo;
import app.command.scout.ScoutInfo;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui2.constants.IntelConstants;

/**
 * The orders of one army, opened by ArmyDetailTask after 19002: the target it is going to (name,
 * owner, level, cell and the time left) and the buttons that act on it. Forward sends the window's
 * move (19004), stratagem casts one on the target, ambush opens the training window against it.
 * Forward is enabled only when 19002 said the army can move.
 */
public class ArmyMoveWindow extends BaseWindow {
	public final long armyId;
	public final int mode;
	/**
	 * The cell the caller passed in, kept apart from targetInfo's posX and posY, which are the
	 * values the window shows.
	 */
	public final int targetX;
	public final int targetY;
	public final boolean canMove;
	/** When the window opened; the ambush counts the target's time from here. */
	public final long openTime = System.currentTimeMillis();
	public final ScoutInfo targetInfo;
	public final PlayerInfo selfInfo;
	/**
	 * Starts null; the window itself never assigns it.
	 */
	public ArmyArgs moveArgs;

	public ArmyMoveWindow(BaseWindow parent, long armyId, int mode, int targetX, int targetY, boolean canMove) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.army_move_title);
		this.armyId = armyId;
		this.mode = mode;
		this.targetX = targetX;
		this.targetY = targetY;
		this.canMove = canMove;
		// The cast assumes that GameProtocolUtil already holds the 19002 object with its target
		// filled in, which is why the window is opened only after that reply.
		this.targetInfo = ((ArmyDetailCommandData) GameProtocolUtil.getInstance().createProtocol(19002)).target;
		this.selfInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
	}

	@Override
	public View createContentView() {
		// A nameIndex of 0 or more picks a localized string from IntelConstants.nameIds; a
		// negative one falls back to the raw targetName. The time left is multiplied by 1000L so
		// it becomes a long count of milliseconds; for example, 90 seconds becomes 90000 before
		// formatting.
		View view = View.inflate(activity, R.layout.army_move_window, null);
		String name = targetInfo.nameIndex >= 0
				? activity.getString(IntelConstants.nameIds[targetInfo.nameIndex]) : targetInfo.targetName;
		((TextView) view.findViewById(R.id.txt_move_target_name)).setText(name);
		((TextView) view.findViewById(R.id.txt_move_target_owner)).setText(targetInfo.ownerName);
		((TextView) view.findViewById(R.id.txt_move_target_level)).setText("Lv." + targetInfo.targetLevel);
		((TextView) view.findViewById(R.id.txt_move_target_pos)).setText("[" + targetInfo.posX + "," + targetInfo.posY + "]");
		((TextView) view.findViewById(R.id.txt_move_remain_time)).setText(
				UiHelper.formatHmsText(targetInfo.remainSeconds * 1000L));
		Button forward = (Button) view.findViewById(R.id.btn_move_forward);
		forward.setOnClickListener(new ForwardListener(this));
		// canMove is final and set only in the constructor, so the button keeps the state it had
		// when the window opened.
		forward.setEnabled(canMove);
		view.findViewById(R.id.btn_move_stratagem).setOnClickListener(new ShareDialogListener(this));
		view.findViewById(R.id.btn_move_ambush).setOnClickListener(new TimedActionListener(this));
		return view;
	}

	@Override
	public View createInnerView() {
		// There is no inner view; all content comes from createContentView.
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	/**
	 * onRefresh does nothing, so the shown target data and time left stay as they were when the
	 * view was built.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onSwitchOut() {
	}
}
