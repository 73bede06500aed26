/*
 * Shows one alliance garrison page: its state, value, description, officer and stationed armies,
 * all read from the shared response object for command 14034. The constructor picks the title from
 * type, createContentView binds the views and wires the buttons, and refreshDetails and
 * refreshTacticsButton repaint from allianceDefence.info. onCmmandFinished chains server replies.
 * A successful 14018 reply opens a confirm dialog, and its primary click sends 14019 and sets
 * pendingAction. A successful 14019 reply resends 14034, and a successful 14034 reply repaints and
 * shows the toast that pendingAction selects.
 */
package app.union.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import app.command.legion.ArmyCommand;
import app.command.legion.BuildingActionResponse;
import app.command.legion.DefenceModeRequest;
import app.command.legion.DefenceInfo;
import app.battle.line.UnitUtils;
import app.share.coordinate.AlertView;
import app.ui.expedition.ValueCallback;
import alert.AlertManager;
import app.ui.window.TwoPaneWindow;
import app.mainui.MainUi;
import app.ui.util.UiHelper;

/**
 * 联盟镇守
 */
public class AllianceDefencePage extends TwoPaneWindow implements CommandListener, ValueCallback {

	/**
	 * 联盟镇守类型
	 */
	public final int type;
	/** 联盟镇守 */
	public final BuildingActionResponse allianceDefence;
	/** 联盟镇守模式 */
	public byte mode;
	/** 镇守动作标识，决定刷新后的提示 */
	public int pendingAction;
	/** 战术设置 */
	public Button tacticsButton;
	/** 防守状态 */
	public TextView defenceStateView;
	/** 当前防守值 */
	public TextView defenceValueView;
	/** 防守状态描述 */
	public TextView defenceDescView;
	/** 解雇 */
	public Button fireButton;
	/** 委任 */
	public Button appointButton;
	/** 镇守士兵信息显示 */
	public LinearLayout detailInfoLayout;
	/**
	 * Holds one row per stationed army; refreshDetails clears it and rebuilds it on each call.
	 */
	public LinearLayout armyListLayout;
	/** 镇守官姓名 */
	public TextView officerNameView;

	/**
	 * Chosen once in the constructor and reused by refreshDetails as the prefix of the state line.
	 */
	public String typeTitle;

	/**
	 * 构造函数
	 * 
	 * @param type 联盟镇守类型
	 */
	public AllianceDefencePage(int type) {
		super(GameActivity.GAME_ACT, null);
		this.type = type;
		// This object's info is what refreshDetails and refreshTacticsButton read, and it is the
		// command resent after a successful 14036 or 14019 reply.
		allianceDefence = (BuildingActionResponse) GameProtocolUtil.getInstance().createProtocol(14034);

		// Types 3, 1, 4 and 0 each have their own title; any other value, for example 2, gets the
		// default string.
		if (type == 3) {
			typeTitle = activity.getString(R.string.V24S09825);
		} else if (type == 1) {
			typeTitle = activity.getString(R.string.V24S09826);
		} else if (type == 4) {
			typeTitle = activity.getString(R.string.V24S09827);
		} else if (type == 0) {
			typeTitle = activity.getString(R.string.V24S09828);
		} else {
			typeTitle = activity.getString(R.string.V24S09824);
		}

		setTitle(typeTitle);
	}

	@Override
	public void onShow() {
	}

	@Override
	public View createInnerView() {
		// The bottom bar's contribute button is disabled here and nothing in this class enables
		// it.
		RelativeLayout rightButtom = (RelativeLayout) View.inflate(activity, R.layout.alliance_defence_bottom, null);

		((Button) rightButtom.findViewById(R.id.alliance_defence_bottom_button_contribute)).setEnabled(false);

		tacticsButton = (Button) rightButtom.findViewById(R.id.alliance_defence_bottom_button_tactics_setting);
		// Starts disabled; refreshTacticsButton then enables it from the current info. It must be
		// called only after this assignment, because it dereferences tacticsButton.
		tacticsButton.setEnabled(false);
		tacticsButton.setVisibility(View.VISIBLE);

		refreshTacticsButton();

		return rightButtom;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
		// Details are repainted first, then the tactics button. Both read the same
		// allianceDefence.info.
		refreshDetails();
		refreshTacticsButton();
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.alliance_defence_left_content, null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity, R.layout.alliance_defence_right_content, null);
	}

	/**
	 * 刷新状态信息
	 */
	public final void refreshDetails() {
		// Assumes info is non-null. The view checks below cover the case where this runs before
		// createContentView has bound the views.
		DefenceInfo info = allianceDefence.info;
		if (defenceStateView != null) {
			// States 1, 0 and 2 each append their own label to the title; any other state leaves
			// the previous text in place.
			if (info.state == 1) {
				defenceStateView.setText(typeTitle + "-" + activity.getString(R.string.S10265));
			} else if (info.state == 0) {
				defenceStateView.setText(typeTitle + "-" + activity.getString(R.string.V24S2006));
			} else if (info.state == 2) {
				defenceStateView.setText(typeTitle + "-" + activity.getString(R.string.S10335));
			}
		}
		if (defenceStateView != null)
			defenceValueView.setText(info.value);
		if (defenceStateView != null)
			defenceDescView.setText(info.description);

		if (officerNameView != null) {
			// A null or empty officer name shows the placeholder string instead.
			if (info.officerName != null && !"".equals(info.officerName)) {
				officerNameView.setText(info.officerName);
			} else {
				officerNameView.setText(activity.getString(R.string.S10237));
			}
		}
		// The fire button is hidden on every refresh once both buttons are bound.
		if (appointButton != null)
			if (fireButton != null)
				fireButton.setVisibility(View.GONE);

		if (armyListLayout != null) {
			// Clearing first keeps repeated refreshes from stacking duplicate rows.
			armyListLayout.removeAllViews();
			int count = allianceDefence.info.armies.size();
			// With 3 armies, the detail block is shown and 3 rows are added; with 0 armies, the
			// whole block is hidden.
			if (count > 0) {
				detailInfoLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < count; i++) {
					DefenceInfo.DefenceArmy item = allianceDefence.info.armies.get(i);
					ArmyItemHolder holder = new ArmyItemHolder(activity, item);
					armyListLayout.addView(holder.view);
				}
			} else {
				detailInfoLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 士兵数据项
	 */
	class ArmyItemHolder {
		/** 视图 */
		public final View view;
		/** 士兵图标 */
		public final ImageView iconView;
		/** 士兵名称 */
		public final TextView nameView;
		/** 士兵数量 */
		public final TextView countView;

		/**
		 * 构造函数
		 * 
		 * @param context 上下文
		 * @param army 士兵数据
		 */
		public ArmyItemHolder(Context context, DefenceInfo.DefenceArmy army) {
			view = View.inflate(activity, R.layout.alliance_defence_content_army_item, null);
			iconView = (ImageView) view.findViewById(R.id.alliance_defence_item_army_icon);
			nameView = (TextView) view.findViewById(R.id.alliance_defence_item_army_name);
			countView = (TextView) view.findViewById(R.id.alliance_defence_item_army_count);

			// The icon key combines the unit id with AppConfig.side.
			ImageLoader.displayImage(UnitUtils.keyOf(army.unitId, AppConfig.side), ImageCategory.army, iconView);
			nameView.setText(army.name);
			// The count is shown in grouped form rather than as raw digits.
			countView.setText(UiHelper.formatGroupedNumber(army.count));
		}
	}

	/**
	 * 刷新战术按钮，根据是否有战术刷新战术按钮是否可以点击
	 */
	public final void refreshTacticsButton() {
		// Only the value 1 enables tactics; every other value disables the button.
		if (allianceDefence.info.tacticsEnabled == 1) {
			tacticsButton.setEnabled(true);
		} else {
			tacticsButton.setEnabled(false);
		}
	}

	@Override
	public View createContentView() {
		// Fields stay null until this binding runs, which is why refreshDetails checks them before
		// use. The first paint happens at the end of this method.
		View view = super.createContentView();

		defenceStateView = (TextView) view.findViewById(R.id.alliance_defence_textview_defecne_state);
		defenceValueView = (TextView) view.findViewById(R.id.alliance_defence_textview_defence_value);
		defenceDescView = (TextView) view.findViewById(R.id.alliance_defence_content_defence_des_content);
		officerNameView = (TextView) view.findViewById(R.id.alliance_defence_officer_name_content);

		Button reinforceButton = (Button) view.findViewById(R.id.alliance_defence_content_button_change_repair);

		// Each listener receives the page, so its click handling can reach this page's fields and
		// send requests with the page as callback.
		reinforceButton.setOnClickListener(new RequestClickListener(this));

		Button withdrawButton = (Button) view.findViewById(R.id.alliance_defence_content_button_steady);

		withdrawButton.setOnClickListener(new ReplyClickListener(this));

		ImageButton lookOverButton = (ImageButton) view.findViewById(R.id.dialog_map_alliance_defence_button_lookover);
		lookOverButton.setOnClickListener(new ExitUnionClickListener(this));
		fireButton = (Button) view.findViewById(R.id.alliance_defence_content_button_fire);// 解雇

		appointButton = (Button) view.findViewById(R.id.alliance_defence_content_button_appoint);
		// Appointing is disabled when the view is built and is not enabled anywhere in this class.
		appointButton.setEnabled(false);
		detailInfoLayout = (LinearLayout) view.findViewById(R.id.dialog_map_alliance_defence_content_textview_detail_info_layout);
		armyListLayout = (LinearLayout) view.findViewById(R.id.alliance_defence_army_count_list_layout);

		refreshDetails();

		return view;
	}

	@Override
	public void onValue(Object value) {
		// The value itself is ignored; any callback triggers a full repaint.
		onRefresh();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {

		// A 14033 reply always hides the loading indicator, and on success it opens the intro page
		// on top of this frame.
		if (cmd.commandId == 14033) {
			GameActivity.GAME_ACT.hidenLoading();

			if (cmd.resultCode == 1) {
				AllianceDefenceIntroPage introPage = new AllianceDefenceIntroPage(this);
				frame.showWindow(introPage);
			}
		} else if (cmd.commandId == 14036) {
			// Action 3 refetches the garrison with no toast afterwards.
			if (cmd.resultCode == 1) {
				pendingAction = 3;
				GameProtocolUtil.getInstance().sendRequest(this, new BaseCommand[] { allianceDefence });
			}
		} else if (cmd.commandId == 14018) {

			if (cmd.resultCode == 1) {
				// The message text comes from the protocol object for 14018. Mode 0 gets the
				// withdraw dialog and any other mode gets the reinforce dialog; both send the same
				// 14019 command.
				DefenceModeRequest messageResponse = (DefenceModeRequest) GameProtocolUtil.getInstance().createProtocol(14018);
				GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1005 });
				AlertView task;
				if (mode == 0) {
					task = new WithdrawTask(activity, messageResponse.resultMessage);
				} else {
					task = new ReinforceTask(activity, messageResponse.resultMessage);
				}
				AlertManager.show(activity, task);
				GameActivity.GAME_ACT.hidenLoading();
			}
		} else if (cmd.commandId == 14019) {
			if (cmd.resultCode == 1) {
				// On success, loading stays visible until the 14034 reply hides it; on failure it
				// is hidden here.
				GameProtocolUtil.getInstance().sendRequest(this, new BaseCommand[] { allianceDefence });
			} else {
				GameActivity.GAME_ACT.hidenLoading();
			}
		} else if (cmd.commandId == 14034) {
			if (cmd.resultCode == 1) {
				onRefresh();

				GameActivity.GAME_ACT.hidenLoading();

				// pendingAction 1 shows V24S09850 and 2 shows V24S09851; 3 or any other value
				// shows nothing. The value is not reset here, so it lasts until an action sets it
				// again.
				switch (pendingAction) {
				case 1:
					MainUi.getInstance().animToast.show(R.string.V24S09850);
					break;
				case 2:
					MainUi.getInstance().animToast.show(R.string.V24S09851);
					break;
				case 3:
					break;
				}
			} else {
				GameActivity.GAME_ACT.hidenLoading();
			}
		}

	}

	/**
	 * 二次确认窗口
	 */
	class WithdrawTask extends AlertView {

		/**
		 * The primary click sends 14019 with the player id, current mode and type. It sets
		 * pendingAction to 1 so the following 14034 reply shows the first toast.
		 */
		public WithdrawTask(Context context, String message) {
			super(context);
			setMessage(message);
		}

		@Override
		public void onPrimaryClick() {
			GameActivity.GAME_ACT.showLoading();

			ArmyCommand cmd = (ArmyCommand) GameProtocolUtil.getInstance().createProtocol(14019);
			PlayerInfo info = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
			cmd.setParams((int) info.playerId, mode, type);
			pendingAction = 1;
			GameProtocolUtil.getInstance().sendRequest(AllianceDefencePage.this, new BaseCommand[] { cmd });
		}
	}

	/**
	 * 二次确认窗口
	 */
	class ReinforceTask extends AlertView {

		/**
		 * Identical to WithdrawTask except that it sets pendingAction to 2, which selects the
		 * second toast after the refetch.
		 */
		public ReinforceTask(Context context, String message) {
			super(context);
			setMessage(message);
		}

		@Override
		public void onPrimaryClick() {
			GameActivity.GAME_ACT.showLoading();

			ArmyCommand cmd = (ArmyCommand) GameProtocolUtil.getInstance().createProtocol(14019);
			PlayerInfo info = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
			cmd.setParams((int) info.playerId, mode, type);
			pendingAction = 2;
			GameProtocolUtil.getInstance().sendRequest(AllianceDefencePage.this, new BaseCommand[] { cmd });
		}
	}

}
