/*
 * Two-pane window for sending a stratagem at a target. The left pane shows the chosen officer and
 * a handover button, the right pane describes the target and lists stratagems through a
 * StratagemAdapter, and the bottom strip shows the flare count. One constructor takes a target
 * type and map position; the other takes a march's target info, start time and repeat flag, and
 * fixes the type at 0. onShow and onRefresh call refreshAll, which needs the left and inner views
 * to exist already. Tapping handover runs sendStratagem, after which SendStratagemCallback opens
 * the StratagemPage.
 */
package app.ui.stratagem;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.ui2.constants.IntelConstants;
import app.march.MarchSnapshot;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.officer.Officer;

public class StratagemSendWindow extends TwoPaneWindow {

	/**
	 * Stays -1 until setOfficer runs. updateOfficerView treats any value of 0 or below as no
	 * officer chosen.
	 */
	public long officerId = -1;
	
	public ImageView officerStar;
	
	public ImageView officerHandover;
	
	public View officerSelectedLayout;
	
	public Officer officer;
	/**
	 * 显示目标名称
	 */
	public String targetName;

	public int targetX;

	public int targetY;

	public int targetType;

	public TextView signalFlareNum;

	/**
	 * Also passed to the adapter. signalFlareCount caches its current value and is re-read on each
	 * refresh.
	 */
	public MarchSnapshot signalFlareCounter = new MarchSnapshot();

	/**
	 * 是否循环
	 */
	public boolean isRepeat;

	/**
	 * 目标信息
	 */
	public String targetInfo;
	public int signalFlareCount;
	/**
	 * 开始时间
	 */
	public long startTime;
	public StratagemAdapter adapter;

	public TextView officerName;
	public TextView officerLevel;
	public TextView officerPolitical;
	public ImageView officerImage;

	/**
	 * @param scene
	 * @param targetX
	 *            目标的x坐标
	 * @param targetY
	 *            目标的y坐标
	 * @param targetType
	 *            目标类型
	 */
	public StratagemSendWindow(BaseWindow scene, int targetType, String targetName, int targetX, int targetY) {
		super(GameActivity.GAME_ACT, scene);
		// The adapter is created before the fields below are assigned, so it receives the target
		// values from the arguments.
		adapter = new StratagemAdapter(targetType, targetX, targetY, signalFlareCounter, this);

		signalFlareCount = signalFlareCounter.getCurrent();
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetName = targetName;
		this.targetType = targetType;
		setTitleResource(R.string.S10611);
	}

	/**
	 * @param scene
	 * @param targetX
	 *            目标的x坐标
	 * @param targetY
	 *            目标的y坐标
	 * @param isRepeat
	 *            是否是循环
	 * @param startTime
	 *            行军时发起的时间
	 */
	public StratagemSendWindow(BaseWindow scene, String targetName, int targetX, int targetY, String targetInfo, long startTime, boolean isRepeat) {
		super(GameActivity.GAME_ACT, scene);
		adapter = new StratagemAdapter(targetX, targetY, signalFlareCounter, startTime, this, isRepeat);
		signalFlareCount = signalFlareCounter.getCurrent();

		this.targetX = targetX;
		this.targetY = targetY;
		this.startTime = startTime;
		this.targetInfo = targetInfo;
		this.isRepeat = isRepeat;
		// March targets are always type 0, so createRightView takes the name, position and info
		// branch for them.
		this.targetType = 0;
		this.targetName = targetName;
		setTitleResource(R.string.S10611);
	}

	public static void triggerSend(StratagemSendWindow window) {
		window.sendStratagem();
	}

	public static GameActivity getGameActivity(StratagemSendWindow window) {
		return window.activity;
	}

	@Override
	public View createInnerView() {
		// Holds the flare count view that updateSignalFlareCount writes to, so this must be built
		// before refreshAll runs.
		View bottom = View.inflate(activity, R.layout.stratagem_bottom, null);
		// 信号弹数量
		signalFlareNum = (TextView) bottom.findViewById(R.id.signal_flare_num);

		return bottom;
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
	public void onShow() {
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refreshAll();
	}

	@Override
	public View createLeftView() {
		View contentView = View.inflate(activity, R.layout.stratagem_window_content_left, null);
		officerImage= (ImageView) contentView.findViewById(R.id.officer_image);
		officerSelectedLayout=contentView.findViewById(R.id.officer_selected_layout);
		officerStar=(ImageView) contentView.findViewById(R.id.officer_star);
		officerHandover=(ImageView) contentView.findViewById(R.id.officer_handover);
		officerLevel=(TextView) contentView.findViewById(R.id.officer_level);
		officerName = (TextView) contentView.findViewById(R.id.officer_name);
		officerPolitical=(TextView) contentView.findViewById(R.id.officer_political);
	
		
		officerHandover.setOnClickListener(new HandoverClickListener(this));
        officerImage.setOnClickListener(new OfficerImageClickListener(this));
		return contentView;
	}

	@Override
	public View createRightView() {
		View contentView = View.inflate(activity, R.layout.stratagem_window_content_right, null);
		TextView targetDes = (TextView) contentView.findViewById(R.id.stratagem_target_des);

		// 显示坐标信息
		if (targetType == 0) {
			String desTemp=null;
			if (targetX == -1 || targetY == -1) {// 不显示坐标
				desTemp = activity.getText(R.string.S09563_no_pos).toString();
				desTemp = String.format(desTemp, targetName, targetInfo);
			} else {
				desTemp = activity.getText(R.string.S09563).toString();
				desTemp = String.format(desTemp, targetName, targetX, targetY, targetInfo);
			}
			targetDes.setText(desTemp);
		} else if (targetType == 1 || targetType == 4) {
			String desTemp = activity.getText(R.string.S11513).toString();
			desTemp = String.format(desTemp, targetName, targetX, targetY);
			targetDes.setText(desTemp);
		}

		NoScrollListView list = (NoScrollListView) contentView.findViewById(R.id.stratagem_list_view);
		list.setAdapter(adapter);
		return contentView;
	}

	/**
	 * 发送策略
	 */
	public final void sendStratagem() {

		// Loading is shown before command 11027 is sent, and SendStratagemCallback hides it when
		// the command finishes.
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(new SendStratagemCallback(this), new int[] { 11027 });

	}

	/**
	 * 刷新信号弹数量
	 */
	public final void updateSignalFlareCount() {
		signalFlareCount = signalFlareCounter.getCurrent();
		CharSequence test = activity.getText(R.string.S09557);
		String format = String.format(test.toString(), signalFlareCount);
		format = UiHelper.convertColorTags(format);
		signalFlareNum.setText(Html.fromHtml(format));
	}

	/**
	 * 更新军师数据
	 */
	public final void updateOfficerView() {
		// The adapter is reloaded and redrawn on every refresh, whether or not an officer is
		// chosen.
		adapter.reloadData();
		adapter.notifyDataSetChanged();
		
		// Showing the officer needs both a positive id and an officer object. Otherwise the
		// add-card image and placeholder name appear, and the star and handover icons are removed.
		if (officerId > 0 && officer != null) {
			officerStar.setVisibility(View.VISIBLE);
			officerHandover.setVisibility(View.VISIBLE);
			
			officerImage.setImageResource(R.drawable.net_img_default);
			ImageLoader.displayImage(officer.icon, ImageCategory.officer, officerImage);

			// nameType 1 appends the G004027 string after two spaces.
			if (officer.nameType == 1) {
				officerName.setText(officer.name + "  " + GameActivity.GAME_ACT.getString(R.string.G004027));
			} else {
				officerName.setText(officer.name);
			}
			// Star icons are indexed from 0, so star must be at least 1; a 3-star officer uses
			// starIcons[2].
			officerStar.setImageResource(IntelConstants.starIcons[officer.star - 1]);
			officerLevel.setText(activity.getString(R.string.lv) + officer.level);
			// Java evaluates this left to right, so two numeric values are summed before being
			// turned into text; for example, 50 and 10 show as 60.
			officerPolitical.setText(officer.political + officer.politicalAdd + "");
			officerSelectedLayout.setVisibility(View.VISIBLE);
		} else {
			officerImage.setImageResource(R.drawable.button_selector_card_add);
			officerSelectedLayout.setVisibility(View.INVISIBLE);
			officerName.setText(R.string.V24S09786);
			officerStar.setVisibility(View.GONE);
			officerHandover.setVisibility(View.GONE);
			
		}
	}

	public final void refreshAll() {
		updateOfficerView();
		updateSignalFlareCount();
	}
	/**
	 * Needs a non-null officer, since its id is read straight away. The adapter is updated too
	 * when it exists, but the views change only on the next refreshAll.
	 */
	public void setOfficer(Officer officer) {
		this.officer = officer;
		this.officerId=officer.id;
		if (this.adapter!=null) {
			this.adapter.setOfficer(officer, this.officerId);
		}
	}

}
