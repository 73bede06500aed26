/*
 * Shows a two-pane window for one building level. The left pane gives the building's name, icon
 * and remaining finish time, and the right pane gives its level description and a read-only list
 * of the resources it refunds. The bottom holds the delete button. The request object built in the
 * constructor feeds every pane, and the static getters let the delete listener reach the window
 * frame and the city data.
 */
package app.building.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.battle.line.SceneMarker;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.build.BuildingAccelerateRequest;
import app.game.ui.ValueTriple;
import app.ui.util.UiHelper;
import app.ui.window.TwoPaneWindow;
import app.ui.window.WindowFrame;
import app.ui2.constants.IntelConstants;

import java.util.ArrayList;

public class BuildingLevelPanel extends TwoPaneWindow implements SceneMarker{
	
	/**
	 * City data supplied by the caller; the title reads its task level, and the delete listener
	 * calls demolish on it.
	 */
	public final Army cityData;
	public final BuildingAccelerateRequest building;
	
	public BuildingLevelPanel(Army cityData){
		super(GameActivity.GAME_ACT, null);
		this.cityData=cityData;
		// Built once from the protocol factory by numeric id and cast; its building id, status,
		// times, description and refund fields drive all panes.
		building = (BuildingAccelerateRequest) GameProtocolUtil.getInstance()
				.createProtocol(17007);
		// The title is the building's item name followed by the task level formatted into a
		// localized pattern.
		setTitle(GameDataStore.getItemName(building.buildingId)
				+ String.format(activity.getString(R.string.S09988),cityData.task.level));
		 
	}
	
	@Override
	public View createLeftView() {
		View v = View.inflate(activity, R.layout.building_sub_left_layout, null);
		((TextView) v.findViewById(R.id.left_title_text)).setText(GameDataStore
				.getItemName(building.buildingId));
		((TextView) v.findViewById(R.id.building_finishtime_txt))
				.setText(R.string.nv01s563);
		((TextView) v.findViewById(R.id.building_finishtime))
				.setText(UiHelper.formatHmsText(building.status == 1
						? building.remainTime : 0L));
		((ImageView) v.findViewById(R.id.left_layout_icon))
				.setImageResource(IntelConstants.buildingIcons[building.buildingId]);
		return v;
	}

	@Override
	public View createRightView() {
		View v = View.inflate(activity, R.layout.building_leveldown_right_layout, null);
		((TextView) v.findViewById(R.id.curr_level_des))
				.setText(building.levelDescription);

		ConditionsAdapter conditionsAdapter = new ConditionsAdapter();
		// Items are filled before the adapter is attached, so the list first lays out with its
		// rows already present.
		conditionsAdapter.refreshItems();
		ListView list = (ListView) v.findViewById(R.id.panel_conditons_list);
		list.setAdapter(conditionsAdapter);
		// Disabled so the refund rows are display-only.
		list.setEnabled(false);
		return v;
	}

	@Override
	public View createInnerView() {
		LinearLayout ll = (LinearLayout) View.inflate(activity,
				R.layout.building_del_bottom_layout, null);
		Button clearBtn = (Button) ll.findViewById(R.id.building_del_button);
		clearBtn.setOnClickListener(new BuildingDeleteClickListener(this));
		return ll;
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


	class ConditionsAdapter extends BaseAdapter {

		public final ArrayList<ValueTriple> items = new ArrayList<ValueTriple>();

		public ConditionsAdapter() {
			
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself rather than the row's data, so callers must read items
		 * directly.
		 */
		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ConditionsViewHolder holder;
			View ret = convertView;
			// A new row is inflated only when no recycled view is offered. Its views are cached in
			// a holder stored as the tag, so reused rows skip the lookups.
			if (convertView == null) {
				ret = LayoutInflater.from(activity).inflate(
						R.layout.res_back_list_item, null);
				holder = new ConditionsViewHolder();
				holder.countText = (TextView) ret
						.findViewById(R.id.item_conditions_info);
				holder.iconView = (ImageView) ret
						.findViewById(R.id.item_conditions_icon);
				holder.nameText = (TextView) ret
						.findViewById(R.id.item_conditions_name);
				ret.setTag(holder);
			} else {
				holder = (ConditionsViewHolder) ret.getTag();
			}
			bindItem(holder, pos);
			return ret;
		}

		public final void bindItem(ConditionsViewHolder holder, int pos) {
			ValueTriple item = items.get(pos);
			String builderCount = item.second + "";
			holder.countText.setText(builderCount);
			holder.nameText.setText(item.third);
			holder.iconView.setImageResource(item.first);
		}
		
		class ConditionsViewHolder {
			public TextView nameText;
			public TextView countText;
			public ImageView iconView;
		}
		
		/**
		 * Rebuilds the rows from scratch, adding one per refund greater than zero, in the order
		 * refund5, 0, 1, 2, 3. For example, refund0 of 100 with all others 0 gives a single row.
		 * The icon index and the name index for each refund are chosen separately and do not
		 * match.
		 */
		public void refreshItems() {
			items.clear();
			if (building.resourceRefund5 > 0) {
				ValueTriple vt = new ValueTriple();
				vt.second = building.resourceRefund5;
				vt.first = IntelConstants.resourceIcons[0];
				vt.third = IntelConstants.resourceNames[5];
				items.add(vt);
			}
			if (building.resourceRefund0 > 0) {
				ValueTriple vt = new ValueTriple();
				vt.second = building.resourceRefund0;
				vt.first = IntelConstants.resourceIcons[1];
				vt.third = IntelConstants.resourceNames[0];
				items.add(vt);
			}
			if (building.resourceRefund1 > 0) {
				ValueTriple vt = new ValueTriple();
				vt.second = building.resourceRefund1;
				vt.first = IntelConstants.resourceIcons[4];
				vt.third = IntelConstants.resourceNames[1];
				items.add(vt);
			}
			if (building.resourceRefund2 > 0) {
				ValueTriple vt = new ValueTriple();
				vt.second = building.resourceRefund2;
				vt.first = IntelConstants.resourceIcons[3];
				vt.third = IntelConstants.resourceNames[2];
				items.add(vt);
			}
			if (building.resourceRefund3 > 0) {
				ValueTriple vt = new ValueTriple();
				vt.second = building.resourceRefund3;
				vt.first = IntelConstants.resourceIcons[2];
				vt.third = IntelConstants.resourceNames[3];
				items.add(vt);
			}
		}
	}

	/**
	 * Static accessors used by the delete listener to close this window and to reach the city
	 * data.
	 */
	public static WindowFrame getFrame(BuildingLevelPanel panel) {
		return panel.frame;
	}

	public static Army getCityData(BuildingLevelPanel panel) {
		return panel.cityData;
	}
	
}
