/*
 * Panel window for one building. The constructor reads the building from the 17007 protocol
 * object, builds the title, makes its own BuildConfirmDialog the PrototypeFactory prototype, and
 * fills a 17003 request from the army's task. The left, right and bottom views are built on
 * demand. Building the bottom view registers the panel with SecondClock, and onClose unregisters
 * it, so update runs every tick only while that view exists. The static accessors expose the
 * fields to the button listeners.
 */
package app.building.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.battle.line.Army;
import app.battle.line.SceneMarker;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.build.BuildingAccelerateRequest;
import app.command.build.Protocol17003;
import app.event.SecondClock;
import app.service.PrototypeFactory;
import app.ui.util.UiHelper;
import app.ui.window.TwoPaneWindow;
import app.ui.window.WindowFrame;
import app.ui2.WaveCommand;
import app.ui2.constants.IntelConstants;

/**
 * The building's own panel, from the 17007 reply that OpenMayorTask asked for: its name, level and
 * icon, the time left on work under way, and what its current level gives. Its two buttons start
 * the building's work through the panel's prompt (BuildConfirmDialog, 17003): the start button
 * with the panel's own prompt, the other with a fresh one of its kind (PrototypeFactory).
 */
public class BuildingPanel extends TwoPaneWindow implements SceneMarker, Observer {

	/**
	 * The army whose task supplies the building's id, index and type; update also checks its busy
	 * flag.
	 */
	public final Army cityData;
	/**
	 * Building data read from protocol 17007: id, level, status, time left and level description.
	 * The title, icon and texts all read it, so it must already hold this building's data when the
	 * panel is made.
	 */
	public final BuildingAccelerateRequest building;
	/**
	 * The panel's prompt; the same instance is set as the PrototypeFactory prototype.
	 */
	public final WaveCommand waveCommand;
	/** The work that the buttons start: the city, the building's id (x), its slot (y) and kind. */
	public final Protocol17003 buildInfo;
	/** Set while a start waits for the building's speed-up to be sent; the loading hides then. */
	public boolean loading;

	public BuildingPanel(Army cityData) {
		super(GameActivity.GAME_ACT, null);
		this.cityData = cityData;
		building = (BuildingAccelerateRequest) GameProtocolUtil.getInstance().createProtocol(17007);
		// The title is the item name followed by the level, formatted with the S09988 string.
		setTitle(GameDataStore.getItemName(building.buildingId)
				+ String.format(activity.getString(R.string.S09988), building.level));
		waveCommand = new BuildConfirmDialog();
		PrototypeFactory.getInstance().prototype = waveCommand;
		buildInfo = (Protocol17003) GameProtocolUtil.getInstance().createProtocol(17003);
		// The city id comes from AppConfig, the id, index and type come from the army's task, and
		// the save flag is always true.
		buildInfo.setBuild(AppConfig.cityId, cityData.task.id, cityData.task.index, cityData.task.type, true);
	}

	/**
	 * The icon is picked from buildingIcons by building id, so the id must be a valid index into
	 * that array.
	 */
	@Override
	public View createLeftView() {
		// The finish time shows remainTime only when status is 1; any other status shows zero, for
		// example status 2 with 500 left still shows zero.
		View v = View.inflate(activity, R.layout.building_sub_left_layout, null);
		((TextView) v.findViewById(R.id.left_title_text)).setText(GameDataStore.getItemName(building.buildingId));
		((TextView) v.findViewById(R.id.building_finishtime_txt)).setText(R.string.nv01s563);
		((TextView) v.findViewById(R.id.building_finishtime))
				.setText(UiHelper.formatHmsText(building.status == 1 ? building.remainTime : 0L));
		((ImageView) v.findViewById(R.id.left_layout_icon))
				.setImageResource(IntelConstants.buildingIcons[building.buildingId]);
		return v;
	}

	@Override
	public View createRightView() {
		// The right view shows only the current level's description.
		View v = View.inflate(activity, R.layout.building_simple_right_layout, null);
		((TextView) v.findViewById(R.id.curr_level_des)).setText(building.levelDescription);
		return v;
	}

	@Override
	public View createInnerView() {
		View v = View.inflate(activity, R.layout.building_start_bottom_layout, null);
		// Each button's listener keeps a reference to this panel.
		v.findViewById(R.id.building_start_button).setOnClickListener(new BuildingStartClickListener(this));
		v.findViewById(R.id.building_alt_button).setOnClickListener(new BuildingAltClickListener(this));
		// Registering with the clock here, rather than in the constructor, means ticks start only
		// once the bottom view exists; onClose removes the registration again.
		SecondClock.getInstance().addObserver(this);
		return v;
	}

	@Override
	public void update(Observable observable, Object data) {
		// On each tick, a start that is waiting hides the loading once the army is no longer busy.
		// Setting loading back to false makes sure it is hidden only once.
		if (loading && !cityData.busy) {
			loading = false;
			activity.hidenLoading();
		}
	}

	/**
	 * These lifecycle hooks do nothing; only onClose does any work.
	 */
	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onSwitchOut() {
	}

	/**
	 * Static accessors give outside code the panel's fields. setLoading is how a start marks that
	 * a later tick must hide the loading.
	 */
	public static Army getCityData(BuildingPanel panel) {
		return panel.cityData;
	}

	public static void setLoading(BuildingPanel panel, boolean loading) {
		panel.loading = loading;
	}

	public static WaveCommand getWaveCommand(BuildingPanel panel) {
		return panel.waveCommand;
	}

	public static Protocol17003 getBuildInfo(BuildingPanel panel) {
		return panel.buildInfo;
	}

	public static GameActivity getActivity(BuildingPanel panel) {
		return panel.activity;
	}

	public static WindowFrame getFrame(BuildingPanel panel) {
		return panel.frame;
	}
}
