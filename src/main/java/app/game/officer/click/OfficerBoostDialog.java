/*
 * Speed-up dialog for the officer currently held in the 11002 protocol object. The left view shows
 * that officer and the state label chosen by stateIndex, and the bottom view shows diamonds from
 * 1005. Choosing a buff sends 11043 with the officer and buff ids. On success, 1005, 11042, 11027
 * and 11002 are requested, and the 11002 reply refreshes the current window and hides loading. A
 * resultCode of -1 hides loading and shows the server message.
 */
package app.game.officer.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.command.officer.OfficerSpeedupCommand;
import app.command.player.PlayerData;
import app.ui2.constants.IntelConstants;
import app.mainui.MainUi;
import ui.buildspeed.SpeedDialog;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;

public class OfficerBoostDialog extends SpeedDialog implements CommandListener {
	
	public int stateIndex;
	
	public OfficerBoostDialog(BaseWindow parent, int stateIndex) {
		super(GameActivity.GAME_ACT.getString(R.string.S10668), 100L, 100L, parent);
		this.stateIndex = stateIndex;
	}
	
	@Override
	public View createInnerView() {
		View innerView = View.inflate(activity, R.layout.speedup_bottom_layout, null);
		// The diamond count is read once when this view is built; this class's empty onRefresh
		// does not rewrite it.
		int diamondCount = ((PlayerData)(GameProtocolUtil.getInstance().createProtocol(1005))).diamonds;
		((TextView)innerView.findViewById(R.id.diamond_count)).setText(UiHelper.formatGroupedNumber(diamondCount));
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
	}
	
	@Override
	public View createLeftView() {
		View leftView = View.inflate(activity, R.layout.function_offcer_get_exp_left_layout, null);
		
		TextView officerName = (TextView)leftView.findViewById(R.id.tv_officer_name);
		ImageView officerStar = (ImageView)leftView.findViewById(R.id.iv_officer_star);
		ImageView officerIcon = (ImageView)leftView.findViewById(R.id.iv_officer_icon);
		TextView officerLevel = (TextView)leftView.findViewById(R.id.tv_officer_level);
		TextView stateText = (TextView)leftView.findViewById(R.id.textview_state);
		
		Officer officer = ((OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002)).officer;
		officerName.setText(officer.name);
		// star is 1-based: star 1 uses starIcons[0], and 0 or a value past the array throws.
		officerStar.setImageResource(IntelConstants.starIcons[officer.star - 1]);
		
		ImageLoader.displayImage(officer.icon, ImageCategory.officer, officerIcon);
		officerLevel.setText(activity.getString(R.string.lv) + officer.level);
		// stateIndex must be a valid index into IntelConstants.stateNames.
		stateText.setText(IntelConstants.stateNames[stateIndex]);
		return leftView;
	}
	
	@Override
	public void onSpeedUp(BuffData buff, int number, boolean useGoldFirst) {
		GameActivity.GAME_ACT.showLoading();
		OfficerInfo officerPanel = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
		OfficerSpeedupCommand command = (OfficerSpeedupCommand)GameProtocolUtil.getInstance().createProtocol(11043);
		// Only the officer id and buff id go into 11043; number and useGoldFirst are unused.
		command.prepare(officerPanel.officer.id, buff.id);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{11043});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		final int resultCode = command.resultCode;
		if(resultCode == -1) {
			GameActivity.GAME_ACT.hidenLoading();
			MainUi.getInstance().animToast.show(command.resultMessage);
			return;
		}
		
		switch(command.commandId) {
		case 11043:
			final OfficerInfo officerPanel = (OfficerInfo)GameProtocolUtil.getInstance().createProtocol(11002);
			// The officer id is set to the one already held, so the queued 11002 request reloads
			// the same officer.
			officerPanel.setOfficerId(officerPanel.officer.id);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 11042, 11027, 11002});
			break;
			
		case 11002:
			// Loading ends on the 11002 reply; replies for 1005, 11042 and 11027 reach default and
			// do nothing.
			activity.mGameWindowManager.refreshCurrentWindow();
			GameActivity.GAME_ACT.hidenLoading();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
	}
}
