/*
 * Two-pane window for recalling units of one army type, built from the RecallData that
 * GameProtocolUtil returns for protocol 3011. The left pane shows the type's name, icon and count.
 * The right pane holds a seek bar from 0 to that count with gold and gem cost labels. The bottom
 * pane shows the recall count against its limit, with one button per currency. Each button reads
 * the seek bar's progress and the DeserterData for 3012, then either shows a toast or opens a
 * ResourceProductionWindow in mode 0 or 1.
 */
package app.ui.expedition;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.army.DeserterData;
import app.command.army.RecallData;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

/**
 * 僵尸召回窗口
 * 
 */
public class ArmyRecallWindow extends TwoPaneWindow
{
	/**
	 * Read once from R.string.S09641 and reused for both cost labels in createRightView.
	 */
	public final String titleFormat;
	/**
	 * Fetched once in the constructor. The info text, the left pane, the cost labels and the seek
	 * bar range all read from this reference.
	 */
	public final RecallData armyInfo;

	// 左侧区域
	public ImageView armyIconView;
	public TextView armyNameView;
	public TextView armyCountView;

	// 右侧区域
	public TextView needGoldView;
	public TextView needGemView;

	// Seek Bar部分
	public GameSeekBar seekBar;

	// 下方两个按钮
	public Button goldRecallButton;
	public Button gemRecallButton;
	public double goldValue;
	public double gemValue;

	public ArmyRecallWindow(BaseWindow parent)
	{
		super(GameActivity.GAME_ACT, parent);

		titleFormat = activity.getString(R.string.S09641);
		armyInfo = (RecallData) GameProtocolUtil.getInstance().createProtocol(
				3011);
		this.setTitle(parent.getTitle());
		this.setTabIndex(13);
	}

	/**
	 * 底部区域：召回文本描述、金币召回按钮、金条召回按钮....
	 */
	@Override
	public View createInnerView()
	{
		// 布局view,以及其控件
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.deserter_recall_content_buttom,
				null);
		// 信息文本：召回数量/召回上限
		TextView infoView = (TextView) view.findViewById(R.id.infotext);
		// recallCount and recallLimit fill the first and second format arguments.
		infoView.setText(activity.getString(R.string.S09641, armyInfo.recallCount,
				armyInfo.recallLimit));

		goldRecallButton = (Button) view.findViewById(R.id.army_gold_recall);
		gemRecallButton = (Button) view.findViewById(R.id.army_gem_recall);

		// 在按钮上加监听
		goldRecallButton.setOnClickListener(new GoldRecallListener());
		gemRecallButton.setOnClickListener(new GemRecallListener());

		// 金条不可用的时候隐藏召回按钮
		gemRecallButton
				.setVisibility(armyInfo.gemRecallBlocked != 0 ? View.GONE
						: View.VISIBLE);

		return view;
	}

	/**
	 * 屏幕左半侧区域 僵尸信息文本描述
	 */
	@Override
	public View createLeftView()
	{
		View leftView = View.inflate(activity, R.layout.deserter_recall_content_left, null);
		//绑定该view的数据
		armyNameView = (TextView) leftView.findViewById(R.id.army_name);
		armyCountView = (TextView) leftView.findViewById(R.id.army_count);
		armyIconView = (ImageView) leftView.findViewById(R.id.army_icon);

		armyNameView.setText(GameDataStore.getCachedName(AppConfig.side, armyInfo.armyType));
		armyCountView.setText(Long.toString(armyInfo.armyCount));
		ImageLoader.displayImage(
				UnitUtils.keyOf(armyInfo.armyType, AppConfig.side),
				ImageCategory.army, armyIconView);
		return leftView;
	}

	/**
	 * 屏幕右半侧区域中间部分。包含seek bar，上方文本描述，下方needrow所需金额部分 
	 */
	@Override
	public View createRightView()
	{
		View rightView = View.inflate(activity, R.layout.deserter_recall_content_right, null);

		// 如果金条不可用隐藏召回按钮
		View gemView = rightView.findViewById(R.id.gem_recall_layout);
		gemView.setVisibility(armyInfo.gemRecallBlocked == 0 ? View.VISIBLE
				: View.GONE);
		
		// 数量为0时的花费
		needGoldView = (TextView) rightView.findViewById(R.id.army_needgold);
		needGemView = (TextView) rightView.findViewById(R.id.army_needgem);
		// Both labels start at quantity 0 alongside the full goldNeed or gemNeed value.
		needGoldView.setText(String.format(titleFormat, 0, armyInfo.goldNeed));
		needGemView.setText(String.format(titleFormat, 0, armyInfo.gemNeed));

		// 创建seek bar，将其添加到layout布局中
		LinearLayout sliderLayout = (LinearLayout) rightView.findViewById(R.id.army_seekbar_layout);
		// Range is 0 to armyCount. The long count is narrowed to int for the seek bar maximum.
		seekBar = new GameSeekBar(activity,new CostSliderListener(this), 0, (int) armyInfo.armyCount);
		seekBar.setRightLabel2Text(Integer.toString(0));
		seekBar.setLeftLabel2Text(activity.getResources().getString(R.string.S50044));
		sliderLayout.addView(seekBar);

		return rightView;
	}

	/**
	 * 金币召回按钮响应
	 * 
	 */
	class GoldRecallListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			SoundPlayer.play((byte) 0);

			// 数量为0时不处理
			if (seekBar.getProgress() <= 0)
				return;

			final DeserterData row = (DeserterData) GameProtocolUtil.getInstance()
					.createProtocol(3012);
			// When the deserter count has reached or passed its limit, a toast replaces the
			// production window. For example, count 10 with limit 10 is blocked, while 9 with
			// limit 10 proceeds.
			if (row.deserterCount >= row.deserterLimit)
			{
				MainUi.getInstance().animToast.show(R.string.S50055);
			} else
			{
				// 金币召回僵尸
				ResourceProductionWindow window = new ResourceProductionWindow(activity, (byte) 0, seekBar.getProgress());
				AlertManager.show(activity, window);
			}
		}
	}

	/**
	 * 金条召回僵尸按钮响应
	 */
	class GemRecallListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			SoundPlayer.play((byte) 0);

			// 数量为0时不处理
			if (seekBar.getProgress() <= 0)
			{
				return;
			}
			final DeserterData row = (DeserterData) GameProtocolUtil.getInstance()
					.createProtocol(3012);
			if (row.deserterCount >= row.deserterLimit)
			{
				MainUi.getInstance().animToast.show(R.string.S50055);
			} else
			{
				// 金条召回僵尸
				ResourceProductionWindow window = new ResourceProductionWindow(activity, (byte) 1, seekBar.getProgress());
				AlertManager.show(activity, window);
			}
		}
	}

	@Override
	public void onShow() {
	}
	@Override
	public void onHide()
	{

	}

	@Override
	public void onClose()
	{

	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onSwitchOut()
	{
	}

}
