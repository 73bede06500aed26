/*
 * Speed-up dialog that spends buffs as experience for the officer in the 11002 protocol object and
 * shows exp against maxExp in a bar. createLeftView caches officerPanel and stateText, and
 * createRightView caches the exp views and builds the speed list. createContentView reads those
 * fields after calling the parent, so they must be set by then. onSpeedUp sends 11035. On success,
 * 1005, 11027, 11002 and 8007 (type 7) are requested, and the 8007 reply redraws exp, diamonds and
 * the list, shows a toast and hides loading.
 */
package app.game.officer.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.officer.Officer;
import app.command.officer.OfficerExpCommand;
import app.command.officer.OfficerInfo;
import app.command.player.PlayerData;
import app.ui2.constants.IntelConstants;
import app.mainui.MainUi;
import ui.buildspeed.SpeedDialog;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;

public class OfficerExpSpeedupDialog extends SpeedDialog implements CommandListener {
	
	public LinearLayout expView;
	public TextView expText;
	public ProgressBar expBar;
	
	public OfficerInfo officerPanel;
	
	public TextView stateText;
	public int stateIndex;
	
	public TextView diamondText;
	
	public OfficerExpSpeedupDialog(BaseWindow parent, int stateIndex) {
		super(GameActivity.GAME_ACT.getString(R.string.S10666), 1000L, 1000L, parent, false);
		this.stateIndex = stateIndex;
	}
	
	@Override
	public View createInnerView() {
		View innerView = View.inflate(activity, R.layout.speedup_bottom_layout, null);
		int diamondCount = ((PlayerData)(GameProtocolUtil.getInstance().createProtocol(1005))).diamonds;
		// diamondText is kept so onRefresh can rewrite it after a purchase.
		diamondText = (TextView)innerView.findViewById(R.id.diamond_count);
		diamondText.setText(UiHelper.formatGroupedNumber(diamondCount));
		innerView.findViewById(R.id.apply_button_a).setVisibility(View.GONE);
		return innerView;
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
		// The parent refresh runs first. The diamond label is then reread from the 1005 object,
		// which the 11035 chain re-requests.
		super.onRefresh();
		diamondText.setText(UiHelper.formatGroupedNumber(((PlayerData)(GameProtocolUtil.getInstance().createProtocol(1005))).diamonds));
	}
	
	@Override
	public View createLeftView() {
		View leftView = View.inflate(activity, R.layout.function_offcer_get_exp_left_layout, null);
		
		TextView officerName = (TextView)leftView.findViewById(R.id.tv_officer_name);
		ImageView officerStar = (ImageView)leftView.findViewById(R.id.iv_officer_star);
		ImageView officerIcon = (ImageView)leftView.findViewById(R.id.iv_officer_icon);
		TextView officerLevel = (TextView)leftView.findViewById(R.id.tv_officer_level);
		stateText = (TextView)leftView.findViewById(R.id.textview_state);
		
		officerPanel = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
		Officer officer = officerPanel.officer;
		officerName.setText(officer.name);
		// star is 1-based, so star 1 maps to starIcons[0].
		officerStar.setImageResource(IntelConstants.starIcons[officer.star - 1]);
		ImageLoader.displayImage(officer.icon, ImageCategory.officer, officerIcon);
		officerLevel.setText(activity.getString(R.string.lv) + officer.level);
		
		return leftView;
	}
	
	@Override
	public View createRightView() {
		View rightView = View.inflate(activity, R.layout.func_officeraddexp_right_layout, null);
		
		expView = (LinearLayout)rightView.findViewById(R.id.exp_view);
		expText = (TextView)rightView.findViewById(R.id.textview_exp);
		expBar = (ProgressBar)rightView.findViewById(R.id.progress_bar_exp);
		
		// speedList, stretched and adapter come from SpeedDialog. stretched is applied before
		// being set to true, so only the first build uses its starting value.
		speedList = (NoScrollListView)rightView.findViewById(R.id.list_view);
		speedList.setStretched(stretched);
		stretched = true;
		
		adapter = new SpeedAdapter(activity);
		adapter.loadItems();
		speedList.setAdapter(adapter);
		
		return rightView;
	}
	
	public void updateExp(int currentExp, int maxExp) {
		// Negative values, or a call before createRightView has set expView, leave the bar
		// untouched. For example, 300 of 1000 sets max 1000 and progress 300 and formats both
		// numbers into S09641.
		if(currentExp < 0 || maxExp < 0 || expView == null) {
			return;
		}
		expBar.setMax(maxExp);
		expBar.setProgress(currentExp);
		expText.setText(String.format(activity.getResources().getString(R.string.S09641), currentExp, maxExp));
	}
	
	@Override
	public void onSpeedUp(BuffData buff, int number, boolean useGoldFirst) {
		GameActivity.GAME_ACT.showLoading();
		OfficerExpCommand command = (OfficerExpCommand)GameProtocolUtil.getInstance().createProtocol(11035);
		officerPanel = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
		// The buff's whole count is sent, while number and useGoldFirst are unused.
		command.prepare(officerPanel.officer.id, buff.id, buff.count);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{11035});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		final int resultCode = command.resultCode;
		if(resultCode == -1) {
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(command.resultMessage);
			return;
		}

		switch (command.commandId) {
		case 11035:
			final OfficerInfo officerInfo = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
			// The id is reset to the current officer so the queued 11002 reloads it, and 8007 is
			// set to type 7 before it is requested.
			officerInfo.setOfficerId(officerInfo.officer.id);

			BuffDataList buffList = (BuffDataList)GameProtocolUtil.getInstance().createProtocol(8007);
			buffList.setType(7);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 11027, 11002, 8007});
			break;
			
		case 8007:
			officerPanel = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
			// officerPanel is reread here so the bar reflects the officer reloaded by 11002.
			updateExp(officerPanel.officer.exp, officerPanel.officer.maxExp);
			MainUi.getInstance().animToast.show(R.string.nv01s611);
			onRefresh();
			adapter.notifyDataSetChanged();
			GameActivity.GAME_ACT.hidenLoading();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public View createContentView() {
		View view = super.createContentView();
		updateExp(officerPanel.officer.exp, officerPanel.officer.maxExp);
		stateText.setText(IntelConstants.stateNames[stateIndex]);
		return view;
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
