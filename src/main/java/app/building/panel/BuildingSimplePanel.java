package app.building.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.battle.line.SceneMarker;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.build.BuildingAccelerateRequest;
import app.ui.util.UiHelper;
import app.ui.window.TwoPaneWindow;
import app.ui2.constants.IntelConstants;

/**
 * The building's own panel, from the 17007 reply that OpenMayorTask asked for: its name, level and
 * icon, the time left on work under way, and what its current level gives.
 */
public class BuildingSimplePanel extends TwoPaneWindow implements SceneMarker {

	public final Army cityData;
	public final BuildingAccelerateRequest building;

	public BuildingSimplePanel(Army cityData) {
		super(GameActivity.GAME_ACT, null);
		this.cityData = cityData;
		building = (BuildingAccelerateRequest) GameProtocolUtil.getInstance().createProtocol(17007);
		setTitle(GameDataStore.getItemName(building.buildingId)
				+ String.format(activity.getString(R.string.S09988), building.level));
	}

	@Override
	public View createLeftView() {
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
		View v = View.inflate(activity, R.layout.building_simple_right_layout, null);
		((TextView) v.findViewById(R.id.curr_level_des)).setText(building.levelDescription);
		return v;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onSwitchOut() {
	}
}
