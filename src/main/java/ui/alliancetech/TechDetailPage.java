/*
 * Shows one entry of TechInfo.levels, chosen by index, in a two-pane window with a level seek bar
 * and an apply button. createContentView finds the widgets and binds the entry. The seek bar and
 * the modify dialog write selectedLevel back through package-level accessors, and each change
 * checks again whether apply may be enabled. Applying sends command 14015; on success the page
 * asks for 14014, binds the entry again from the same index, refreshes its parent and shows a
 * toast. Loading stays shown until the last answer arrives.
 */
package ui.alliancetech;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victory.layout.view.AnimToast;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.tech.TechCommand;
import app.command.tech.TechInfo;
import app.mainui.MainUi;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class TechDetailPage extends TwoPaneWindow implements CommandListener {

	/* 底部 */
	private Button applyButton;

	private ImageView techIcon;                                     // 科技图标
	private TextView techName;                                    // 科技名称

	private TextView curDesLabel;     // 当前等级描述标签
	private TextView curDesContent;      // 当前等级描述内容

	private TextView nextDesLabel;  // 下级描述标签
	private TextView nextDesContent;  // 下级描述内容
	/**
	 * Read again from techInfo after a successful 14014, so the button check sees the new locked
	 * and status values.
	 */
	private TechInfo.Level techItem;                               // 当前显示的科技项

	private ImageView modifyButton;
	private TextView processTipText;
	private TextView levelText;                                   // “当前等级/满级”
	private ProgressBar levelProgress;                            // 等级进度条
	private GameSeekBar levelSeekBar;
	/* 科技条件 */
	private TextView nuclearCountText;
	private TextView unlockConditionText; // 解锁条件
	private ImageView availableIcon;
	private ImageView lockIcon;

	private final int techIndex;
	private final TechInfo techInfo;

	private View upLevelView;         // 升级窗口
	private View contributionLayout;   // 军团贡献度布局
	private View armyListLayout;   //要求部队布局

	/**
	 * Level chosen on the seek bar; 0 or less keeps apply disabled.
	 */
	private int selectedLevel; // 科技升级设定级别

	public TechDetailPage(BaseWindow fromWindow, TechInfo techInfo, int techIndex) {
		super(GameActivity.GAME_ACT, fromWindow);
		this.techInfo = techInfo;
		this.techIndex = techIndex;
		// Read up front because createContentView needs this entry's maxLevel for the seek bar
		// range.
		this.techItem = this.techInfo.levels.get(this.techIndex);
		this.setTitleResource(R.string.S09748);
	}

	/**
	 * Enables apply only when the chosen level is above 0 and neither locked nor status equals 1.
	 * For example, level 3 on an entry with locked 0 and status 0 enables it; level 0, or locked
	 * 1, disables it.
	 */
	private void updateApplyButton() {
		// Skipped until createInnerView has made the button, since the seek bar may report a value
		// before then.
		if (this.applyButton != null) {
			if (this.selectedLevel > 0) {
				// an already enabled button, or no item, is left as it is
				if (this.applyButton.isEnabled() || this.techItem == null) {
					return;
				}
				if (this.techItem.locked != 1 && this.techItem.status != 1) {
					this.applyButton.setEnabled(true);
					return;
				}
			}
			this.applyButton.setEnabled(false);
		}
	}

	@Override
	public View createInnerView() {
		RelativeLayout bottomLayout = (RelativeLayout) View.inflate(this.activity, R.layout.layout_alliance_science_tech_detail_bottom, null);
		this.applyButton = (Button) bottomLayout.findViewById(R.id.alliance_tech_detail_bottom_button_applay);
		// selectedLevel is still 0 here unless the seek bar has already reported, so the check
		// below normally leaves the button disabled.
		this.applyButton.setEnabled(false);
		this.applyButton.setOnClickListener(new ApplyClickListener(this));
		updateApplyButton();

		return bottomLayout;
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

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public View createLeftView() {
		return View.inflate(this.activity, R.layout.layout_alliance_science_tech_detail_left, null);
	}

	@Override
	public View createRightView() {
		return View.inflate(this.activity, R.layout.layout_alliance_science_tech_detail_right, null);
	}

	/**
	 * Fills the content pane from one entry. Status 1 shows only the current description and hides
	 * every upgrade section. Status 0 shows them and resets the seek bar and count text to 0. Any
	 * other status updates only the icon, lock, name and the count-based description hiding.
	 */
	private void bindTechItem(TechInfo.Level techItem) {
		if (techItem != null) {
			this.techIcon.setImageResource(R.drawable.net_img_default);
			ImageLoader.displayImage(techItem.key, ImageCategory.alliancetech, this.techIcon);// 图片
			this.lockIcon.setVisibility(techItem.locked == 0 ? View.GONE : View.VISIBLE);// 解锁条件检测
			this.techName.setText(techItem.name);// 名字
			if (techItem.count == 0) {  //等级描述
				this.curDesLabel.setVisibility(View.GONE);
				this.curDesContent.setVisibility(View.GONE);
			}

			if( techItem.status == 1 ) {// 隐藏升级部分
				this.curDesContent.setText(techItem.curDes);
				this.upLevelView.setVisibility( View.GONE );
				this.armyListLayout.setVisibility( View.GONE );
				this.nextDesContent.setVisibility(View.GONE);
				this.nextDesLabel.setVisibility(View.GONE);
				this.contributionLayout.setVisibility( View.GONE );
				return;
			}

			if (techItem.status == 0) {
				this.upLevelView.setVisibility( View.VISIBLE);
				this.armyListLayout.setVisibility( View.VISIBLE );
				this.nextDesContent.setVisibility(View.VISIBLE);
				this.nextDesLabel.setVisibility(View.VISIBLE);
				this.contributionLayout.setVisibility( View.VISIBLE );
				// 设置进度条
				this.levelSeekBar.setMinMax(0, techItem.maxLevel);
				this.levelSeekBar.setProgress(0);
				this.nuclearCountText.setText("0");
				int max = techItem.maxLevel;
				int level = techItem.level;
				this.levelProgress.setMax(max);
				this.levelProgress.setProgress(level);
				String levelFormat = this.activity.getString(R.string.S09641, level, max);
				this.levelText.setText(levelFormat);
				this.curDesContent.setText(techItem.curDes);
				this.nextDesContent.setText(techItem.nextDes);

				// The unlock text is a fixed prefix plus a suffix formatted with nuclearCount; its
				// colour and icon follow the locked flag.
				int nuclearCount = techItem.nuclearCount;
				String prefixStr = this.activity.getString(R.string.S09745);
				String suffixStr = this.activity.getString(R.string.S09988, nuclearCount);
				String unlockCondition = prefixStr + suffixStr;
				this.unlockConditionText.setText(unlockCondition);
				if (techItem.locked == 1) {
					this.unlockConditionText.setTextColor(this.activity.getResources().getColor(R.color.red));
					this.availableIcon.setImageResource(R.drawable.icon_unavailable);
				} else {
					this.unlockConditionText.setTextColor(this.activity.getResources().getColor(R.color.white));
					this.availableIcon.setImageResource(R.drawable.icon_available);
				}
			}

		}

	}


	@Override
	public void onCmmandFinished(BaseCommand command) {
		// A successful apply keeps loading shown and asks for fresh data with 14014; a failure
		// shows the server message and ends loading.
		if (command.commandId == 14015) {
			if (command.resultCode == 1) {// 成功之后，更新显示的的数据
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{14014});
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
				GameActivity.GAME_ACT.hidenLoading();
			}
		} else if (command.commandId == 14014) {
			// Loading ends here for both outcomes of the follow-up request.
			GameActivity.GAME_ACT.hidenLoading();
			AnimToast toast;
			String message;
			if (command.resultCode == 1) {
				// Reads the entry again at the same index, so the refreshed data must keep this
				// entry at techIndex.
				TechInfo.Level levelItem = this.techInfo.levels.get(this.techIndex);
				this.techItem = null;
				this.techItem = levelItem;
				bindTechItem(levelItem);
				updateApplyButton();
				// Asks the parent window to redraw with the refreshed data.
				this.parent.onRefresh();
				TechCommand cmd = (TechCommand) GameProtocolUtil.getInstance().createProtocol(14015);
				toast = MainUi.getInstance().animToast;
				message = cmd.resultMessage;
			} else {
				toast = MainUi.getInstance().animToast;
				message = command.resultMessage;
			}
			toast.show(message);
		}
	}

	@Override
	public View createContentView() {
		View contentView = super.createContentView();
		this.availableIcon = (ImageView) contentView.findViewById(R.id.alliance_tech_content_textview_unlock_condition_available);
		this.upLevelView = contentView.findViewById(R.id.uplevel_view);
		this.contributionLayout = contentView.findViewById(R.id.alliance_tech_content_contribution_layout);
		this.armyListLayout = contentView.findViewById(R.id.alliance_tech_content_armylist_layout);
		this.techName = (TextView) contentView.findViewById(R.id.alliance_tech_detail_content_name);
		this.techIcon = (ImageView) contentView.findViewById(R.id.alliance_tech_detail_content_icon);
		this.lockIcon = (ImageView) contentView.findViewById(R.id.alliance_tech_item_icon_lock);
		this.levelProgress = (ProgressBar) contentView.findViewById(R.id.alliance_tech_detail_content_seek_bar_level_process);
		this.levelText = (TextView) contentView.findViewById(R.id.alliance_tech_detail_content_level_process_text);
		this.nuclearCountText = (TextView) contentView.findViewById(R.id.alliance_tech_detail_content_nuclear_count_value);
		this.modifyButton = (ImageView) contentView.findViewById(R.id.input_button_modify);
		this.levelSeekBar = (GameSeekBar) contentView.findViewById(R.id.seek_bar);
		// The bar runs from 0 to the technology's own top level. bindTechItem sets the same range again.
		this.levelSeekBar.setMinMax(0, this.techItem.maxLevel);
		this.levelSeekBar.setSeekBarChangeListener(new SeekBarListener(this));
		this.levelSeekBar.setInputHide();
		this.modifyButton.setOnClickListener(new ModifyClickListener(this));
		this.unlockConditionText = (TextView) contentView.findViewById(R.id.alliance_tech_content_textview_unlock_condition);
		this.curDesLabel = (TextView) contentView.findViewById(R.id.alliance_tech_item_level_top_cur_des_label);
		this.curDesContent = (TextView) contentView.findViewById(R.id.alliance_tech_item_level_top_cur_des_content);
		this.nextDesLabel = (TextView) contentView.findViewById(R.id.alliance_tech_item_level_top_next_des_label);
		this.nextDesContent = (TextView) contentView.findViewById(R.id.alliance_tech_item_level_top_next_des_content);
		this.processTipText = (TextView) contentView.findViewById(R.id.alliance_tech_detail_process_tip);

		// Binds the entry at techIndex, the same one the constructor stored in techItem.
		bindTechItem(this.techInfo.levels.get(this.techIndex));
		return contentView;
	}

	/**
	 * Called by SeekBarListener after each value change.
	 */
	void refreshApplyState() {
		updateApplyButton();
	}

	void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	TextView getNuclearCountText() {
		return this.nuclearCountText;
	}

	int getSelectedLevel() {
		return this.selectedLevel;
	}

	GameSeekBar getLevelSeekBar() {
		return this.levelSeekBar;
	}

	int getTechIndex() {
		return this.techIndex;
	}

	TechInfo getTechInfo() {
		return this.techInfo;
	}
}
