/*
 * Scrollable map field dialog that shows collection progress from the shared ProductionTimer and
 * drives the collect exchange with the server. The window base builds both views through
 * createInnerView and createScrollContent. onShow and onRefresh re-read the timer and call
 * refreshViews, which picks the collecting or idle layout by the timer's phase. In phase 2 the
 * dialog registers with the tenth-second clock so update redraws the progress, and other phases
 * unregister it. Collecting sends command 15008, whose completion requests 15002 and 15016; the
 * 15016 reply refreshes or closes the dialog and hides the loading indicator shown at the start.
 */
package app.map.creep;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.map.view.MapFieldGainView;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.command.CommandListener;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.event.EventCodes;
import app.event.TenthSecondClock;
import app.production.ProductionTimer;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.command.map.ArmyRoster;
import app.command.map.CollectCommand;
import app.command.map.TileDetailCommand;
public class MapFieldEnterDialog extends ScrollWindow implements CommandListener, Observer {

	public MapFieldGainView fieldGainView;
	public Button gainButton;
	public Button collectButton;
	public Button enterButton1;
	public Button enterButton2;
	public ViewGroup collectionLayout;
	public ProgressBar collectTimeProgress;
	public TextView collectTimeLabel;
	public ProgressBar collectCountProgress;
	public TextView collectCountLabel;
	public TextView subText;

	/**
	 * Shared timer fetched in the constructor. Every displayed count and time comes from it, so it
	 * is refreshed before each full redraw.
	 */
	public ProductionTimer model;

	public MapFieldEnterDialog(Context context, BaseWindow frame) {
		super(GameActivity.GAME_ACT, frame);
		// The title is built from the roster returned for id 15016, e.g. name "Fort" at level 3
		// gives "Fort(Lv.3)".
		ArmyRoster armyRoster = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
		model = ProductionTimer.getInstance();
		model.refresh();
		this.setTitle(armyRoster.name + "(Lv." + armyRoster.level + ")");
	}

	/**
	 * Static accessors let the click listeners in this package reach a dialog's model, activity
	 * and collect action.
	 */
	public static ProductionTimer getModel(MapFieldEnterDialog owner) {
		return owner.model;
	}

	public static GameActivity getActivity(MapFieldEnterDialog owner) {
		return owner.activity;
	}

	public static void triggerCollect(MapFieldEnterDialog owner) {
		owner.requestCollect();
	}

	@Override
	public View createInnerView() {
		// enterButton1 starts GONE, and refreshViews toggles only its enabled state, never its
		// visibility.
		ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.map_enter_into_dialog_bottom, null);

		enterButton1 = (Button) view.findViewById(R.id.map_field_enter_into_button1);
		enterButton1.setOnClickListener(new ConfirmClickListener(this));
		enterButton1.setVisibility(View.GONE);

		enterButton2 = (Button) view.findViewById(R.id.map_field_enter_into_button2);
		enterButton2.setOnClickListener(new OpenMailDialogListener(this));

		return view;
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
		model.refresh();
		refreshViews();
	}

	@Override
	public void onRefresh() {
		model.refresh();
		refreshViews();
	}

	@Override
	public View createScrollContent() {
		// The views found here are used by refreshViews and update, so this content must exist
		// before either runs.
		View view = View.inflate(activity, R.layout.map_field_enter_into_layout, null);

		collectionLayout = (ViewGroup) view.findViewById(R.id.map_field_collection_layout);
		subText = (TextView) view.findViewById(R.id.map_field_enter_into_sub_text);
		// The pending count is shown at once. It is rewritten by refreshViews outside phase 2 and
		// by every clock tick.
		subText.setText(Integer.toString(model.getPending()));

		fieldGainView = (MapFieldGainView) view.findViewById(R.id.map_field_gain_view);
		fieldGainView.setParentWindow(this);

		collectTimeProgress = (ProgressBar) view.findViewById(R.id.map_field_collection_time_progress);
		collectTimeLabel = (TextView) view.findViewById(R.id.map_field_collection_time_label);
		gainButton = (Button) view.findViewById(R.id.map_field_gain_btn);
		collectButton = (Button) view.findViewById(R.id.map_field_collection_btn);

		collectCountProgress = (ProgressBar) view.findViewById(R.id.map_field_collection_count_progress);
		collectCountLabel = (TextView) view.findViewById(R.id.map_field_collection_count_label);

		// The collect button opens the stratagem panel, and the gain button runs the
		// confirm-then-collect flow.
		collectButton.setOnClickListener(new OpenDetailDialogListener(this));
		gainButton.setOnClickListener(new ConfirmCollectListener(this));

		return view;
	}

	/**
	 * Shows loading, stores the model's limit on the 15008 command object and sends it with this
	 * dialog as listener. Loading is hidden only in the 15016 branch of onCmmandFinished.
	 */
	public final void requestCollect() {
		GameActivity.GAME_ACT.showLoading();
		CollectCommand cmd = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(15008);
		cmd.setLimit(model.getLimit());
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 15008 });
	}

	/**
	 * Needs both views created. It switches between the collecting layout for phase 2 and the idle
	 * layout for any other phase.
	 */
	public final void refreshViews() {
		fieldGainView.setStock(model.getTotal(), model.getSpent());
		fieldGainView.setItem(model.getUpgrades());
		// Both bars use cap as maximum and done as progress, e.g. cap 10 and done 4 fill each bar
		// to 4 of 10. The tick subscription under CODE_11 is what keeps update running.
		if (model.getPhase() == 2) {
			enterButton1.setEnabled(false);
			TenthSecondClock.getInstance().putObserver(EventCodes.CODE_11, this);
			collectCountProgress.setMax(model.getCap());
			collectCountProgress.setProgress(model.getDone());
			collectTimeProgress.setMax(model.getCap());
			collectTimeProgress.setProgress(model.getDone());
			// Remaining milliseconds are truncated to whole seconds before formatting, e.g. 125999
			// becomes 125.
			collectTimeLabel.setText(UiHelper.formatHmsShared((int) (model.getRemainingMs() / 1000L)));
			collectCountLabel.setText(Integer.toString(model.getDone()));
			collectButton.setVisibility(View.GONE);
			collectionLayout.setVisibility(View.VISIBLE);
			gainButton.setVisibility(View.VISIBLE);
		} else {
			subText.setText(Integer.toString(model.getPending()));
			// Leaving phase 2 drops the tick subscription so update stops. enterButton1 is
			// disabled in phase 1 and enabled in every other phase except 2.
			TenthSecondClock.getInstance().removeObserver(EventCodes.CODE_11);
			if (model.getPhase() == 1) {
				enterButton1.setEnabled(false);
			} else {
				enterButton1.setEnabled(true);
			}
			collectionLayout.setVisibility(View.GONE);
			gainButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.VISIBLE);
		}
		// Redraws the gain view after its stock and item values change.
		fieldGainView.invalidate();
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		// Collect finished: re-request tile detail and army roster for the model's workers and
		// capacity in one batch, with this dialog as listener. A 15002 reply then falls to the
		// default branch.
		case 15008: {
			TileDetailCommand mapData = (TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002);
			ArmyRoster mapArmy = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
			mapData.requestTile(model.getWorkers(), model.getCapacity());
			mapArmy.requestForTile(model.getWorkers(), model.getCapacity());
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 15002, 15016 });
			break;
		}
		// Result 1 refreshes the dialog, 2 closes it, and any other code leaves it as it is. In
		// every case the collect command's message is toasted and loading is hidden.
		case 15016: {
			GameActivity.GAME_ACT.sceneManager.getMenuView().requestCellData(model.getWorkers(), model.getCapacity());
			int result = command.resultCode;
			if (result == 1) {
				onRefresh();
			} else if (result == 2) {
				frame.closeCurrentWindow();
			}
			CollectCommand cmd = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(15008);
			MainUi.getInstance().animToast.show(cmd.resultMessage);
			GameActivity.GAME_ACT.hidenLoading();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Runs on each clock tick while subscribed. It updates only progress values, labels and the
	 * pending count, not the bar maxima or the layout.
	 */
	@Override
	public void update(Observable observable, Object data) {
		collectCountProgress.setProgress(model.getDone());
		collectTimeProgress.setProgress(model.getDone());
		collectTimeLabel.setText(UiHelper.formatHmsShared((int) (model.getRemainingMs() / 1000L)));
		collectCountLabel.setText(Integer.toString(model.getDone()));
		subText.setText(Integer.toString(model.getPending()));
	}
}
