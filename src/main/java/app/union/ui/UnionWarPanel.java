/*
 * Shows the union war window: a bottom bar with rule and preview buttons, a reward red dot and a
 * countdown, plus a content area with the join button. The first rank entry of the 5001 data
 * drives both the countdown text and the join button. As a SecondClock observer, update() runs on
 * each tick. It lowers the remaining time by one second and requests fresh 5001 data when a
 * non-wrapping countdown runs out.
 */
package app.union.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import app.command.GameProtocolUtil;
import app.command.union.ActionRequest;
import app.command.union.TorvaNorRankEntry;
import app.command.union.RankConfig;
import app.command.player.PlayerInfo;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

/**
 * 联盟战面板
 * 
 * 
 */
public class UnionWarPanel extends BaseWindow implements Observer{
	/**联盟战数据*/
	public RankConfig warData;
	/**规则按钮*/
	public Button ruleButton;
	/**预览按钮*/
	public Button previewButton;
	/**倒计时*/
	public TextView countdownView;
	/**参战按钮，报名按钮*/
	public Button joinButton;
	/** 红色提示 */
	public ImageView redTip;
	
	/**
	 * True while a 5001 refresh is in flight. update() ignores ticks until WarDataRefreshCallback
	 * clears this on success.
	 */
	public boolean refreshPending;

	public UnionWarPanel(GameActivity activity) {
		super(activity);
		warData = (RankConfig)GameProtocolUtil.getInstance().createProtocol(5001);
		// The observer is removed in onHide but not in onSwitchOut, so ticks keep changing the
		// countdown while the panel is switched out.
		SecondClock.getInstance().putObserver(EventCodes.CODE_64, this);
	}

	/**
	 * These static accessors let other classes read or replace the war data, set the refresh flag
	 * and reach the join button.
	 */
	public static RankConfig getWarData(UnionWarPanel panel) {
		return panel.warData;
	}

	public static RankConfig setWarData(UnionWarPanel panel, RankConfig warData) {
		panel.warData = warData;
		return warData;
	}

	public static boolean setRefreshPending(UnionWarPanel panel, boolean pending) {
		panel.refreshPending = pending;
		return pending;
	}

	public static Button getJoinButton(UnionWarPanel panel) {
		return panel.joinButton;
	}

	@Override
	public View createInnerView() {
		View view = View.inflate(activity, R.layout.union_war_bottom_layout,
				null);
		ruleButton = (Button) view.findViewById(R.id.union_war_rule);
		redTip = (ImageView)view.findViewById(R.id.red_tip);
		previewButton = (Button) view.findViewById(R.id.union_war_preview);
		countdownView = (TextView) view.findViewById(R.id.union_war_countdown);
		ActionRequest actreq = (ActionRequest)GameProtocolUtil.getInstance().createProtocol(5055);
		boolean showred =  false;
		// The red dot shows if any activity has reached its target but is still unreceived
		// (received is 0); one match is enough.
		for(int i=0,len = actreq.activities.size();i<len;i++){
			if(
					actreq.activities.get(i).received == 0&&
					actreq.activities.get(i).progress >= actreq.activities.get(i).target){
				
				showred = true;
				break;
			}
		}
		if(showred){
			redTip.setVisibility(View.VISIBLE);
		}else{
			redTip.setVisibility(View.GONE);
		}
		// Both views read only the first entry, so entries must not be empty.
		TorvaNorRankEntry rank = warData.entries.get(0);
		TextView text = countdownView;
		if(rank.status == 2 || rank.status == 3||rank.status == -1){
			if(rank.remainingTime > 0) {
				text.setText(
						this.activity.getResources().getString(R.string.nv01s736)+UiHelper.formatRemainingShort(rank.remainingTime)
						);
			}else {
				// A zero or negative remaining time wraps within a day. For example, -3,600,000 ms
				// shows 86,400,000 - 3,600,000 = 82,800,000 ms, and 0 shows the full 86,400,000.
				text.setText(
						this.activity.getResources().getString(R.string.nv01s736)+UiHelper.formatRemainingShort(86400000L-Math.abs(rank.remainingTime)
						));//剩余时间为负时按一天回绕
			}
		}else{
			text.setText(
					this.activity.getResources().getString(R.string.nv01s726)+UiHelper.formatRemainingShort(rank.remainingTime)
					);
		}
		//设置事件
		ruleButton.setOnClickListener(new RuleButtonListener(this));
		previewButton.setOnClickListener(new PreviewButtonListener(this));
		return view;
	}

	@Override
	public void onShow() {
		frame.useUnionBackground();
		frame.clearTitleBackground();
		//隐藏底条
		frame.hideBottomLine();
	}
	
	@Override
	public void onSwitchOut() {
		frame.useTitleBackground();
		//显示底条
		frame.showBottomLine();
	}
	
	@Override
	public void onHide() {
		SecondClock.getInstance().deleteObserver(this);
		frame.useTitleBackground();
		//显示底条
		frame.showBottomLine();
	}
	
	@Override
	public void onClose() {
	}
	
	@Override
	public View createContentView() {
		View view = View.inflate(activity, R.layout.union_war_content_layout,
				null);
		joinButton = (Button) view.findViewById(R.id.union_war_join);
		ArrayList<TorvaNorRankEntry> entries = warData.entries;
		TorvaNorRankEntry entry = entries.get(0);
		// Status 0 offers joining (yellow) or cancelling an enrollment (red), depending on
		// enrolled. Status 1 shows a red S10335 button, and any other status sets only the text
		// and keeps the layout's background.
		if ( entry.status == 0) {
			if(entry.enrolled == false){
				this.joinButton.setText(R.string.unionwar_war);
				this.joinButton.setBackgroundResource(R.drawable.button_selector_alert_yellow);
			}else{
				this.joinButton.setText(R.string.team_enroll_cancel);
				this.joinButton.setBackgroundResource(R.drawable.button_selector_alert_red);
			}
			
		}else if ( entry.status == 1 ) {
			this.joinButton.setText(R.string.S10335);
			this.joinButton.setBackgroundResource(R.drawable.button_selector_alert_red);
		}else{
			this.joinButton.setText(R.string.nv01s664);
		}
		PlayerInfo info = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		// The button stays enabled only for status 0, but the UnionWarPage listener is attached in
		// every case.
		this.joinButton.setEnabled(entry.status == 0);
		this.joinButton.setOnClickListener(new UnionWarPage(this,info,entry));
		return view;
	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void update(Observable observable, Object data) {
		// Skipping ticks while a refresh is pending also skips the decrement, so the countdown
		// freezes until the flag is cleared.
		if(refreshPending ){
			return;
		}
		TorvaNorRankEntry rank =warData.entries.get(0);
		TextView text = countdownView;
		if(rank.remainingTime > 0){
			if(rank.status == 2 || rank.status == 3||rank.status == -1){
				text.setText(
						this.activity.getResources().getString(R.string.nv01s736)+UiHelper.formatRemainingShort(rank.remainingTime)
						);
			} else{
				text.setText(
						this.activity.getResources().getString(R.string.nv01s726)+UiHelper.formatRemainingShort(rank.remainingTime)
						);
			}
		}else {
			// For statuses 2, 3 and -1, the countdown runs on past zero with the one-day wrap:
			// values 0, -1000 and -2000 display 86,400,000, 86,399,000 and 86,398,000 ms.
			if(rank.status == 2 || rank.status == 3||rank.status == -1){
				text.setText(
						this.activity.getResources().getString(R.string.nv01s736)+UiHelper.formatRemainingShort(86400000L-Math.abs(rank.remainingTime)
						));
			}else{
				//重新请求联盟战数据
				refreshPending = true;
				// Other statuses stop at zero. The flag is set before sending so later ticks are
				// ignored, and the early return skips the decrement.
				GameProtocolUtil.getInstance().sendRequest(new WarDataRefreshCallback(this), new int[]{5001});
				return ;
			}
		}
		// Each tick removes 1000 ms after the text is set, so a value of 5000 is shown and then
		// becomes 4000.
		rank.remainingTime -= 1000;
	}

}
