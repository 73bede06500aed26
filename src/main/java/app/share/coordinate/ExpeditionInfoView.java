/*
 * Full-screen popup for one marching unit on the map, showing its name, status text, position,
 * remaining time, up to five soldier icons and the action buttons its kind, state, type, canRecall
 * and ambushSlot allow. The constructor copies the unit into an ExpeditionCountdown and registers
 * with SecondClock under CODE_43. From then on update runs each tick, counting remainMillis and
 * countdown.remaining down and closing the window once remainMillis is used up.
 * onExpeditionChanged swaps in newer data for the same id and defers the time reset to the next
 * tick. onHide unregisters the observer and drops the unit from MapView.expeditionViews. Most
 * button handlers start a task and close the window.
 */
package app.share.coordinate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.task.queue.action.ArmyDetailTask;
import app.task.queue.action.MoveArmyTask;
import app.city.rule.task.OpenPanelCommand;
import app.march.MarchRequestTask;
import app.battle.line.MapView;
import app.battle.line.MarchingUnit;
import app.battle.line.SoldierLine;
import app.ui2.constants.IntelConstants;
import app.event.EventCodes;
import app.event.SecondClock;
import app.army.data.ArmyArgs;
import app.ui.expedition.TrainingWindowLauncher;
import app.ui.window.BaseWindow;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import app.command.world.ExpeditionCountdown;
import app.command.map.UnitData;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;

import java.util.Observable;
import java.util.Observer;

public class ExpeditionInfoView extends BaseWindow implements
		Observer {

	public final String emptyText = "";

	/**
	 * Passed to the ambush window; update keeps its remaining seconds in step with the on-screen
	 * clock.
	 */
	public ExpeditionCountdown countdown;

	/**
	 * Replaced by onExpeditionChanged when newer data for the same id arrives.
	 */
	public UnitData expedition;

	/**
	 * Its arrowHead supplies the remaining time in milliseconds at construction and in
	 * refreshTexts.
	 */
	public SoldierLine serverClock;

	/**
	 * Each row of frames is one icon; only the first bitmap of a row is used.
	 */
	public MarchingUnit soldierResources;

	/**
	 * Static, so one object is shared by every instance and overwritten on each info click.
	 */
	public static ArmyArgs infoRequest = new ArmyArgs();

	public static ArmyArgs recallRequest = new ArmyArgs();

	public LinearLayout alertLayout;
	
	public LinearLayout infoLayout;

	public LinearLayout recallLayout;

	public LinearLayout addBuffLayout;

	public LinearLayout ambushLayout;

	public LinearLayout stratagemLayout;
	
	public ImageView soldierIcon1;
	public ImageView soldierIcon2;
	public ImageView soldierIcon3;
	public ImageView soldierIcon4;
	public ImageView soldierIcon5;

	public TextView allianceNameView;

	public TextView expeditionTypeView;

	public TextView expeditionPosView;

	public TextView remainTimeView;

	public Button infoButton;

	public Button recallButton;

	public Button addBuffButton;

	public Button stratagemButton;

	public Button ambushButton;

	/**
	 * Milliseconds shown on screen; lowered by 1000 per tick in update.
	 */
	public long remainMillis;

	/**
	 * Set by onExpeditionChanged; update consumes it on the next tick and clears it.
	 */
	public boolean needsTimeReset = false;

	public ExpeditionInfoView(UnitData expedition,
			SoldierLine serverClock, MarchingUnit soldierResources) {
		super(GameActivity.GAME_ACT, null);
		setFullScreen(true);
		this.expedition = expedition;
		this.serverClock = serverClock;
		this.soldierResources = soldierResources;
		this.countdown = new ExpeditionCountdown();
		// countdown is filled before the observer is registered, because the first tick already
		// decrements countdown.remaining.
		copyExpeditionData();
		// onHide removes this registration by the same code, which stops the ticks.
		SecondClock.getInstance().putObserver(EventCodes.CODE_43, this);
	}

	public static ArmyArgs getInfoRequest() {
		return infoRequest;
	}

	public static ArmyArgs getRecallRequest() {
		return recallRequest;
	}

	/**
	 * All views are looked up before refreshButtons and refreshTexts run, since both read them.
	 */
	@Override
	public View createContentView() {
		View layout = View.inflate(activity, R.layout.soldier_line_info_layout,
				null);

		LinearLayout alertContent = (LinearLayout) layout
				.findViewById(R.id.model_alert_content);
		RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) alertContent
				.getLayoutParams();
		alertContent.setLayoutParams(contentParam);
		// A listener that does nothing still takes the tap, so taps on the content do not reach
		// the root's dismiss listener.
		alertContent.setOnClickListener(new NoOpClickListener());

		// Taps anywhere outside the content close the window.
		layout.setOnClickListener(new DismissClickListener());

		alertLayout = (LinearLayout) layout.findViewById(R.id.game_alert_layout);

		RelativeLayout.LayoutParams alertParam = (RelativeLayout.LayoutParams) alertLayout
				.getLayoutParams();
		alertLayout.setLayoutParams(alertParam);
		alertLayout.setOnClickListener(new NoOpClickListener());

		infoLayout = (LinearLayout) layout.findViewById(R.id.info_layout);

		recallLayout = (LinearLayout) layout.findViewById(R.id.recall_layout);

		ambushLayout = (LinearLayout) layout.findViewById(R.id.ambush_layout);
		
		addBuffLayout = (LinearLayout) layout.findViewById(R.id.add_buff_layout);

		stratagemLayout = (LinearLayout) layout
				.findViewById(R.id.stratagem_layout);
		
		soldierIcon1 = (ImageView) layout.findViewById(R.id.bingxian_1);
		soldierIcon2 = (ImageView) layout.findViewById(R.id.bingxian_2);
		soldierIcon3 = (ImageView) layout.findViewById(R.id.bingxian_3);
		soldierIcon4 = (ImageView) layout.findViewById(R.id.bingxian_4);
		soldierIcon5 = (ImageView) layout.findViewById(R.id.bingxian_5);
		
		// Icon slots depend on the frame count. One frame goes to the middle slot 2. With two to
		// four frames, slot 2 stays empty and slots 1, 3, 4 and 5 fill in order, so 3 frames use
		// slots 1, 3 and 4. Five fill every slot. Any other count sets no icon.
		switch(soldierResources.frames.length){
		case 1:
			soldierIcon2.setImageBitmap(soldierResources.frames[0][0]);
			break;
		case 2:
			soldierIcon1.setImageBitmap(soldierResources.frames[0][0]);
			soldierIcon3.setImageBitmap(soldierResources.frames[1][0]);
			break;
		case 3:
			soldierIcon1.setImageBitmap(soldierResources.frames[0][0]);
			soldierIcon3.setImageBitmap(soldierResources.frames[1][0]);
			soldierIcon4.setImageBitmap(soldierResources.frames[2][0]);
			break;
		case 4:
			soldierIcon1.setImageBitmap(soldierResources.frames[0][0]);
			soldierIcon3.setImageBitmap(soldierResources.frames[1][0]);
			soldierIcon4.setImageBitmap(soldierResources.frames[2][0]);
			soldierIcon5.setImageBitmap(soldierResources.frames[3][0]);
			break;
		case 5:
			soldierIcon1.setImageBitmap(soldierResources.frames[0][0]);
			soldierIcon2.setImageBitmap(soldierResources.frames[1][0]);
			soldierIcon3.setImageBitmap(soldierResources.frames[2][0]);
			soldierIcon4.setImageBitmap(soldierResources.frames[3][0]);
			soldierIcon5.setImageBitmap(soldierResources.frames[4][0]);
			break;
		}
		allianceNameView = (TextView) layout.findViewById(R.id.alliance_name);

		expeditionTypeView = (TextView) layout
				.findViewById(R.id.expedition_type);

		expeditionPosView = (TextView) layout.findViewById(R.id.expedition_pos);

		remainTimeView = (TextView) layout.findViewById(R.id.remain_time);

		infoButton = (Button) layout.findViewById(R.id.info);
		infoButton.setOnClickListener(new InfoClickListener());

		recallButton = (Button) layout.findViewById(R.id.recall);
		recallButton.setOnClickListener(new RecallClickListener());

		ambushButton = (Button) layout.findViewById(R.id.ambush);
		ambushButton.setOnClickListener(new AmbushClickListener());
		
		addBuffButton = (Button) layout.findViewById(R.id.add_buff);
		addBuffButton.setOnClickListener(new AddBuffClickListener());

		stratagemButton = (Button) layout.findViewById(R.id.stratagem);
		stratagemButton.setOnClickListener(new StratagemClickListener());

		refreshButtons();
		refreshTexts();

		return layout;
	}

	/**
	 * Each kind sets some layouts and the name colour. A layout a case does not touch keeps its
	 * current visibility; kind 2, for example, never sets ambushLayout. Kinds outside 0 to 5
	 * change nothing but the final check.
	 */
	public void refreshButtons() {

		switch (expedition.kind) {
		case 2:
			recallLayout.setVisibility(View.GONE);
			addBuffLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(expedition.canRecall == 1 ? View.VISIBLE
					: View.GONE);
			// Kind 2: stratagem shows only with canRecall 1 and a state other than 2, 4 or 5. For
			// example, state 3 with canRecall 1 shows it, and state 3 with canRecall 0 hides it.
			if (expedition.state != 5 &&
					expedition.canRecall == 1 &&
					expedition.state != 2 &&
					expedition.state != 4)
				stratagemLayout.setVisibility(View.VISIBLE);
			else
				stratagemLayout.setVisibility(View.GONE);
			allianceNameView.setTextColor(activity.getResources().getColor(
					R.color.blue));
			break;
		case 4:
		case 5:
			recallLayout.setVisibility(View.GONE);
			addBuffLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(expedition.canRecall == 1 ? View.VISIBLE
					: View.GONE);
			if (expedition.state == 5)
				stratagemLayout.setVisibility(View.GONE);
			else
				stratagemLayout.setVisibility(View.VISIBLE);
			// Ambush is hidden in states 3 and 5. Otherwise it is shown unless ambushSlot is -1.
			if (expedition.state == 5 ||
					expedition.state == 3)
				ambushLayout.setVisibility(View.GONE);
			else
				ambushLayout.setVisibility(expedition.ambushSlot == -1 ? View.GONE
						: View.VISIBLE);
			allianceNameView.setTextColor(activity.getResources().getColor(
					R.color.red));
			break;
		// Kind 3 hides the four action layouts it touches; ambushLayout is left as it was.
		case 3:
			infoLayout.setVisibility(View.GONE);
			recallLayout.setVisibility(View.GONE);
			addBuffLayout.setVisibility(View.GONE);
			stratagemLayout.setVisibility(View.GONE);
			allianceNameView.setTextColor(activity.getResources().getColor(
					R.color.white));
			break;
		// Kind 0 always shows info. Type 3 hides recall in both branches and addBuff in the else
		// branch. State 5 shows stratagem only for type 3.
		case 0:
			if (expedition.state == 5) {
				infoLayout.setVisibility(View.VISIBLE);
				addBuffLayout.setVisibility(View.GONE);
				if (expedition.type == 3)
					stratagemLayout.setVisibility(View.VISIBLE);
				else
					stratagemLayout.setVisibility(View.GONE);
				recallLayout.setVisibility(expedition.type == 3 ? View.GONE : View.VISIBLE);
			} else {
				infoLayout.setVisibility(View.VISIBLE);
				stratagemLayout.setVisibility(View.VISIBLE);
				recallLayout.setVisibility(expedition.type == 3 ? View.GONE : View.VISIBLE);
				addBuffLayout.setVisibility(expedition.type == 3 ? View.GONE : View.VISIBLE);
			}
			allianceNameView.setTextColor(activity.getResources().getColor(R.color.yellow));

			break;
		case 1:
			addBuffLayout.setVisibility(View.GONE);
			// Kind 1 with a state outside 0 to 4 shows info only when canRecall is 1 and leaves
			// stratagem unchanged.
			if (expedition.state >= 5 || expedition.state < 0) {
				infoLayout.setVisibility(expedition.canRecall == 1 ? View.VISIBLE : View.GONE);
			} else {
				stratagemLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);
			}
			allianceNameView.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		}
		// INVISIBLE keeps the empty action area's space in the layout, where GONE would collapse
		// it.
		if ((infoLayout.getVisibility() == View.GONE)
				&& (recallLayout.getVisibility() == View.GONE)
				&& (ambushLayout.getVisibility() == View.GONE)
				&& (addBuffLayout.getVisibility() == View.GONE)
				&& (stratagemLayout.getVisibility() == View.GONE))
			alertLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Snapshot handed to the ambush window. remaining is the clock's millisecond value divided
	 * down: 90500 ms gives 90 s, because integer division drops the rest.
	 */
	public void copyExpeditionData() {
		// Called only from the constructor; onExpeditionChanged does not call it, so afterwards
		// update refreshes remaining and no other field.
		countdown.routeId = expedition.id;
		countdown.fromX = expedition.startX;
		countdown.fromY = expedition.startY;
		countdown.toX = expedition.targetX;
		countdown.toY = expedition.targetY;
		countdown.remaining = serverClock.arrowHead.getRemainingTime() / 1000l;
		countdown.shareCode = expedition.shareCode;
		countdown.total = expedition.totalTime;
	}

	/**
	 * With alliance "A" and name "B" the label reads "[A]B"; an empty alliance shows just "B".
	 */
	public void refreshTexts() {
		if (TextUtils.isEmpty(expedition.allianceName))
			allianceNameView.setText("" + expedition.name);
		else
			allianceNameView.setText("[" + expedition.allianceName + "]" + expedition.name);
		// Type 3 shows the start coordinates, state 5 hides the position, and any other case shows
		// the target coordinates.
		if (expedition.type == 3)
			expeditionPosView.setText("[" + expedition.startX + "," + expedition.startY + "]");
		else if(expedition.state == 5)
			expeditionPosView.setVisibility(View.GONE);
		else 
			expeditionPosView.setText("["+ expedition.targetX + "," + expedition.targetY + "]");

		// Resets the countdown from the clock, so calling refreshTexts again discards the ticks
		// counted so far.
		remainMillis = serverClock.arrowHead.getRemainingTime();
		remainTimeView.setText(UiHelper.formatHmsText(remainMillis));
		
		// The condition is true when ambushSlot is not -1 or canRecall is 1, and then the state
		// picks the label. Any other case gets the S09870 label. A state outside 0 to 5 leaves the
		// text unchanged.
		if ((expedition.ambushSlot == -1 && expedition.canRecall == 1) || 
				expedition.ambushSlot != -1){
			switch (expedition.state) {
			case 5:
				expeditionTypeView.setText(activity.getText(R.string.nv01s216));
				break;
			case 0:
				expeditionTypeView.setText(activity.getText(R.string.S10278) + ":");
				break;
			case 1:
				expeditionTypeView.setText(activity.getText(R.string.S10279) + ":");
				break;
			case 2:
				expeditionTypeView.setText(activity.getText(R.string.S10280) + ":");
				break;
			case 3:
				expeditionTypeView.setText(activity.getText(R.string.S10281) + ":");
				break;
			case 4:
				expeditionTypeView.setText(activity.getText(R.string.S10282) + ":");
				break;
			}
		}else
			expeditionTypeView.setText(activity.getText(R.string.S09870) + ":");
		// Runs last, so for type 3 with an ambush slot it replaces whatever label was set above.
		if (expedition.type == 3 && expedition.ambushSlot != -1)
			expeditionTypeView.setText(activity.getText(R.string.S09813)+ ":");
	}

	/**
	 * Data for another id is ignored. Only the time is reapplied, on the next tick; texts and
	 * button visibility are not refreshed here.
	 */
	public void onExpeditionChanged(UnitData expedition) {
		if (expedition.id != this.expedition.id)
			return;
		this.expedition = expedition;
		needsTimeReset = true;
	}

	@Override
	public void update(Observable o, Object arg) {
		if (needsTimeReset) {
			// One extra second is added because the same tick subtracts one right away. endSeconds
			// 60 gives 61000 ms and then 60000 ms on screen; remaining goes from 61 to 60.
			remainMillis = (expedition.remainingSeconds + 1) * 1000l;
			countdown.remaining = (expedition.remainingSeconds + 1);
			needsTimeReset = false;
		}
		// remaining stops at 0 and never goes negative.
		if (countdown.remaining > 0)
			countdown.remaining--;
		else
			countdown.remaining = 0;
		// Starting from 3000 ms, the ticks show 2000, 1000 and then 0, and the following tick
		// closes the window.
		if (remainMillis > 0) {
			remainMillis -= 1000;
			remainTimeView.setText(UiHelper.formatHmsText(remainMillis));
		} else {
			frame.closeCurrentWindow();
		}
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onShow() {
	}

	/**
	 * Stops the per-second updates and removes this unit's entry, keyed by id, from the map's view
	 * registry.
	 */
	@Override
	public void onHide() {
		if (MapView.expeditionViews.containsKey(this.expedition.id)){
			MapView.expeditionViews.remove(Long.valueOf(this.expedition.id));
		}
		SecondClock.getInstance().removeObserver(EventCodes.CODE_43);
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onClose() {
	}

	/**
	 * Swallows taps so they do not reach the root's dismiss listener.
	 */
	class NoOpClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}

	}

	class DismissClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			frame.closeCurrentWindow();
		}
	}

	/**
	 * Fills the shared info request with type 93 and this unit's id and runs ArmyDetailTask; the
	 * window stays open.
	 */
	class InfoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			infoRequest.type = 93;
			infoRequest.armyId = expedition.id;
			infoRequest.target = null;
			infoRequest.mode = 0;
			ArmyDetailTask task = new ArmyDetailTask(infoRequest);
			task.execute();
		}
	}

	/**
	 * Uses type 94 and a MoveArmyTask built with false, then refreshes the scene's views and
	 * closes the window.
	 */
	class RecallClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			recallRequest.type = 94;
			recallRequest.armyId = expedition.id;
			recallRequest.target = null;
			recallRequest.mode = 0;
			MoveArmyTask task = new MoveArmyTask(recallRequest, false);
			task.execute();

			GameActivity.GAME_ACT.getSceneManager().refreshViews();
			frame.closeCurrentWindow();
		}
	}

	class AddBuffClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			OpenPanelCommand command = new OpenPanelCommand();
			command.execute();
			frame.closeCurrentWindow();
		}
	}

	/**
	 * Hands the countdown snapshot and code 6 to the training window, then closes this one.
	 */
	class AmbushClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			TrainingWindowLauncher.openWithTarget(null, (byte) 6,
					countdown);
			frame.closeCurrentWindow();
		}
	}

	class StratagemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			PlayerInfo player = (PlayerInfo) GameProtocolUtil.getInstance()
					.createProtocol(1017);
			// The stratagem name is found by indexing stratagemNames with the unit's state. The
			// last task argument is true when the unit's name equals the name on the 1017 protocol
			// object.
			String strategyStr = activity.getText(IntelConstants.stratagemNames[expedition.state]).toString();
			MarchRequestTask task = new MarchRequestTask(activity, 
					null, expedition.id, "", expedition.targetX, expedition.targetY, 
					strategyStr, expedition.name.equals(player.name));
			task.execute();
			frame.closeCurrentWindow();
		}
	}
}
