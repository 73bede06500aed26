/*
 * Two-pane window where the player picks a no-war duration between 2 and 120 on a seek bar and
 * submits it as buff purchase request 1007. onShow resets the bar and fills state, duration,
 * cooldown, cost and diamond texts from player data 1005, and SeekListener keeps duration,
 * cooldown and cost in step while dragging. The finished 1007 reply triggers a 1005 request, whose
 * reply refreshes the page and reports the result.
 */
package app.ui.playerinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.chat.config.ChatMenuConfig;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffPurchaseRequest;
import app.command.player.PlayerData;
import app.command.player.PlayerInfo;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

public class NoWarPage extends TwoPaneWindow implements CommandListener {
	
	public TextView stateValue;
	public TextView timeValue;
	public TextView coolingValue;
	public TextView costValue;
	public TextView leftTitle;

	public Button applyButton;
	public TextView diamondValue;
	public PlayerInfo noWarInfo;
	public GameSeekBar timeSeekBar;
	
	public ImageView inputButton;
	
	public NoWarPage(BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		noWarInfo = (PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017);
		setTitleResource(R.string.S10578);	
	}

	/**
	 * Static accessors used by other classes here: ConfirmTimeListener reads the seek bar and
	 * SeekListener the activity.
	 */
	public static GameActivity getActivity(NoWarPage page) {
		return page.activity;
	}

	public static TextView getCoolingView(NoWarPage page) {
		return page.coolingValue;
	}

	public static TextView getCostView(NoWarPage page) {
		return page.costValue;
	}

	public static GameSeekBar getSeekBar(NoWarPage page) {
		return page.timeSeekBar;
	}

	public static TextView getTimeView(NoWarPage page) {
		return page.timeValue;
	}

	@Override
	public View createInnerView() {
		View bottomLayout = LayoutInflater.from(activity).inflate(R.layout.player_nowar_layout_bottom, null);
		
		diamondValue = (TextView)bottomLayout.findViewById(R.id.iv_diamond_value);
		
		applyButton = (Button)bottomLayout.findViewById(R.id.btn_apply);
		// Apply starts the 1007 then 1005 round trip handled in onCmmandFinished.
		applyButton.setOnClickListener(new ConfirmTimeListener(this));
		
		return bottomLayout;
	}

	@Override
	public void onHide() {}

	@Override
	public void onClose() {}

	@Override
	public void onSwitchOut() {}

	@Override
	public void onShow() {
		refreshDisplay();
	}
	
	@Override
	public void onRefresh() {}
	
	@Override
	public View createLeftView() {
		View layoutLeft = LayoutInflater.from(activity).inflate(R.layout.player_nowar_layout_left, null);
		
		leftTitle = (TextView) layoutLeft.findViewById(R.id.left_title_text);
		leftTitle.setText(R.string.S10266);
		
		ImageView iv = (ImageView)layoutLeft.findViewById(R.id.left_layout_icon);
		ImageLoader.displayById(ChatMenuConfig.typeIds[0], ImageCategory.buff, iv);
		
		return layoutLeft;
	}


	@Override
	public View createRightView() {
		LinearLayout layoutRight = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.player_nowar_layout_right, null);
		stateValue = (TextView) layoutRight.findViewById(R.id.tv_player_nowar_state_value);
		timeValue = (TextView) layoutRight.findViewById(R.id.tv_player_nowar_time_value);
		coolingValue = (TextView) layoutRight.findViewById(R.id.tv_player_nowar_cooling_time_value);
		costValue = (TextView) layoutRight.findViewById(R.id.tv_diamond_cost);
		
		timeSeekBar = new GameSeekBar(activity, 0, 100);
		
		// The bar in use is the layout's gsb_select_time, given a range of 2 to 120 and matching
		// end labels.
		timeSeekBar = (GameSeekBar)layoutRight.findViewById(R.id.gsb_select_time);
		timeSeekBar.setSeekBarChangeListener(new SeekListener());
		timeSeekBar.setMinMax(2, 120);
	
		timeSeekBar.setInputHide();
		timeSeekBar.setMinText(Integer.toString(2));
		timeSeekBar.setMaxText(Integer.toString(120));
		inputButton = (ImageView)layoutRight.findViewById(R.id.input_button_new);
		
		inputButton.setOnClickListener(new OpenDialogListener(this));

		return layoutRight;
	}
	
	/**
	 * Resets the bar to its minimum 2 and rebuilds the texts from it and from player data 1005;
	 * cost is (int)(progress * 1.7 + 9.6), so 2 gives 13.
	 */
	public final void refreshDisplay(){
		timeSeekBar.setProgress(2);
		costValue.setText(Integer.toString((int)(timeSeekBar.getProgress() * 1.7 + 9.6)));
		PlayerData data = (PlayerData)GameProtocolUtil.getInstance().createProtocol(1005);
		// noWarState indexes noWarStates directly and must lie within that array's bounds.
		stateValue.setText(IntelConstants.noWarStates[data.noWarState]);
		timeValue.setText(String.format(activity.getString(R.string.S50359), timeSeekBar.getProgress()));
		int time;
		// Cooldown is half the progress, rounded down, below 12 and fixed at 6 from 12 on; for
		// example 7 gives 3 and 30 gives 6.
		if(timeSeekBar.getProgress() < 12)
			time = timeSeekBar.getProgress() / 2;
		else if (timeSeekBar.getProgress() >= 12)
			time = 6;
		else
			time = 0;
		coolingValue.setText(String.format(activity.getString(R.string.S50359), time));
		diamondValue.setText(UiHelper.formatGroupedNumber((long)data.diamonds));
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// The 1007 reply only triggers a fresh 1005 request; the 1005 reply refreshes the page,
		// shows purchaseInfo from the 1007 object and hides the loading indicator that
		// ConfirmTimeListener showed.
		switch (command.commandId) {
		case 1005:
			BuffPurchaseRequest request = (BuffPurchaseRequest)GameProtocolUtil.getInstance().createProtocol(1007);
			refreshDisplay();
			DialogHelper.showMessage(activity.getString(R.string.S10148) + '\n' + String.format(activity.getString(R.string.nv01s645), request.purchaseInfo),null);
			GameActivity.GAME_ACT.hidenLoading();
			break;
		case 1007:
			GameProtocolUtil.getInstance().sendRequest(NoWarPage.this, new int[]{1005});
			break;

		default:
			break;
		}

	}
	
	/**
	 * Live update while dragging; it repeats the cooldown and cost formulas of refreshDisplay, so
	 * a change to one must be made in both.
	 */
	class SeekListener implements GameSeekBar.SeekBarListener{

		

		@Override
		public void onTrackingStopped(SeekBar touchedSeekBar) {
		}

		@Override
		public void onValueChanged(long progress) {
			if(progress < 12)
				coolingValue.setText(String.format(
						getActivity(NoWarPage.this).getString(R.string.S50359), 
						(progress / 2)));
			else if (progress >= 12)
				coolingValue.setText(String.format(
						getActivity(NoWarPage.this).getString(R.string.S50359), 
						(6)));
			// Cost and duration update only when both views exist; cost uses the bar's own
			// progress, for example 10 gives (int)(10 * 1.7 + 9.6) = 26, while duration shows the
			// value passed in.
			if (costValue != null && timeSeekBar != null){
				costValue.setText("" + 
						(int)(timeSeekBar.getProgress() * 1.7  + 9.6));
				timeValue.setText(String.format(
						getActivity(NoWarPage.this).getString(R.string.S50359), 
						progress));
			}
			
			
		}
		
	}

}
