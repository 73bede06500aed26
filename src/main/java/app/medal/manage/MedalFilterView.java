/*
 * Scrolling filter window with two single-choice checkbox grids, one of unit types and one of
 * attributes. Each grid's adapter makes one FilterToggleListener per row view. That listener
 * writes the chosen index into selectedUnitIndex or selectedAttributeIndex and redraws its grid,
 * so only one box per grid stays checked. The footer holds a confirm button wired to
 * SortClickListener, which gets this view and can read the two indexes.
 */
package app.medal.manage;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.ScrollWindow;
import ui.treasure.TreasureListFragment;

public class MedalFilterView extends ScrollWindow {

	/**
	 * Labels for the attribute grid. Position in this array is the index stored in
	 * selectedAttributeIndex.
	 */
	public String[] attributeNames = { "生命", "对地", "对海", "对空", "对防", "防御",
			"射程", "速度", "攻速" };
	
	/**
	 * Labels for the unit grid, in the same order as unitIds. Position is the index stored in
	 * selectedUnitIndex.
	 */
	public String[] unitNames = { "步兵", "摩托化骑兵", "装甲车", "轻型坦克", "重型坦克", "突击炮",
			"火箭", "侦察机", "歼击机", "轰炸机", "驱逐舰", "潜艇", "战列舰", "航母", "特种兵", "高炮", "导弹车",
			"攻击机", "截击机" };
	
	/** 参数值 **/
	public int[] unitIds = { 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
			16, 30, 31, 32, 33 };
	
	/**
	 * Both selections start at -1, meaning no box in that grid is checked. Otherwise each holds a
	 * position in its label array.
	 */
	public int selectedUnitIndex = -1;
	public int selectedAttributeIndex = -1;
	public Button confirmButton;
	
	/**
	 * Kept as fields so FilterToggleListener can redraw the grid whose selection changed.
	 */
	public UnitFilterAdapter unitAdapter;
	public AttributeFilterAdapter attributeAdapter;

	/**
	 * Only one of these is set, depending on the constructor used; the other stays null.
	 */
	public MedalPage medalPanel;
	public TreasureListFragment playerState;

	/**
	 * Used when opened from a MedalPage; the page is also passed to the window as its parent data.
	 */
	public MedalFilterView(GameActivity activity, MedalPage data) {
		super(activity, data);
		this.medalPanel = data;
	}

	/**
	 * Used from a TreasureListFragment; the window gets the fragment's tab host, and the fragment
	 * is kept in playerState.
	 */
	public MedalFilterView(GameActivity activity, TreasureListFragment data) {
		super(activity, data.getTabHost());
		this.playerState = data;
	}

	/**
	 * Builds the footer: a full-size horizontal row, right-aligned and vertically centred, holding
	 * only the confirm button.
	 */
	@Override
	public View createInnerView() {
		LinearLayout loButtons = new LinearLayout(activity);
		loButtons.setOrientation(LinearLayout.HORIZONTAL);
		loButtons.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		loButtons.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		this.confirmButton = new Button(activity);
		this.confirmButton.setBackgroundResource(R.drawable.button_selector_normal);
		this.confirmButton.setTextColor(Color.WHITE);
		this.confirmButton.setText(R.string.S10470);
		// SortClickListener receives this view, so it can read both selected indexes when the
		// button is pressed.
		this.confirmButton.setOnClickListener(new SortClickListener(this));		
		loButtons.addView(confirmButton);
		return loButtons;
	}

	/**
	 * The window lifecycle callbacks below do nothing here; all state lives in the two selection
	 * fields.
	 */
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

	/**
	 * Inflates the filter layout and attaches the unit and attribute adapters to its two grids.
	 */
	@Override
	public View createScrollContent() {
		View loMedalSort = View.inflate(activity,
				R.layout.medal_filter_conditions_layout, null);
		GridView unitList = (GridView) loMedalSort
				.findViewById(R.id.medal_filter_type_grid);
		GridView attributeList = (GridView) loMedalSort
				.findViewById(R.id.medal_filter_effect_grid);
		this.unitAdapter = new UnitFilterAdapter();
		unitList.setAdapter(this.unitAdapter);
		this.attributeAdapter = new AttributeFilterAdapter();
		attributeList.setAdapter(this.attributeAdapter);
		return loMedalSort;
	}
	
	/**
	 * One row per unit name, each a label and a checkbox. The item and id are both just the
	 * position.
	 */
	class UnitFilterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return unitNames.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterToggleListener listener;
			View loItem;
			// A new row gets its own FilterToggleListener of kind 0. It is stored as the view's
			// tag, so a recycled row can reuse it.
			if (convertView == null) {
				listener = new FilterToggleListener(position,
						0);
				loItem = View.inflate(activity, R.layout.medal_filter_condition,
						null);

				listener.label = (TextView) loItem
						.findViewById(R.id.medal_filter_text);
				listener.checkBox = (CheckBox) loItem
						.findViewById(R.id.medal_filter_check);

				listener.checkBox.setOnCheckedChangeListener(listener);

				loItem.setTag(listener);

			} else {
				loItem = convertView;
				// The index must be updated before setChecked below, because setChecked fires the
				// listener. A stale index would change the selection for the wrong position.
				listener = (FilterToggleListener) convertView.getTag();
				listener.index = position;
			}
			listener.label.setText(unitNames[position]);
			// Only the row at selectedUnitIndex is checked. With -1, no row is.
			listener.checkBox.setChecked(selectedUnitIndex == position);
			return loItem;
		}

	}

	/**
	 * Same pattern as UnitFilterAdapter, but for attributes, using listener kind 1 and
	 * selectedAttributeIndex.
	 */
	class AttributeFilterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return attributeNames.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterToggleListener listener;
			View loItem;
			if (convertView == null) {
				loItem = View.inflate(activity, R.layout.medal_filter_condition,
						null);
				listener = new FilterToggleListener(position,
						1);

				listener.label = (TextView) loItem
						.findViewById(R.id.medal_filter_text);
				listener.checkBox = (CheckBox) loItem
						.findViewById(R.id.medal_filter_check);
				listener.checkBox.setOnCheckedChangeListener(listener);

				loItem.setTag(listener);
			} else {
				loItem = convertView;
				listener = (FilterToggleListener) convertView.getTag();
				listener.index = position;
			}
			listener.label.setText(attributeNames[position]);
			listener.checkBox.setChecked(selectedAttributeIndex == position);
			return loItem;
		}

	}

	/**
	 * Holds one row's label and checkbox and turns its check changes into the shared selection
	 * state for one grid.
	 */
	class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * Position of the row this listener is currently bound to. It is rewritten whenever the
		 * row view is reused.
		 */
		public int index;
		// 0: unit filter, 1: attribute filter
		public int filterKind;
		public TextView label;
		public CheckBox checkBox;

		public FilterToggleListener(int fildex, int kind) {
			index = fildex;
			filterKind = kind;
		}

		@Override
		public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
			// Checking a box makes it the selection and redraws the grid. Rebinding unchecks every
			// other row, so the grid stays single-choice.
			if (isChecked) {
				BaseAdapter adapter = null;
				if (filterKind == 0) {
					selectedUnitIndex = index;
					adapter = unitAdapter;
				} else {
					selectedAttributeIndex = index;
					adapter = attributeAdapter;
				}
				adapter.notifyDataSetChanged();
			} else {
				// Unchecking clears the selection only if this row held it. Rebinding unchecks
				// other rows, and that must not wipe the new selection.
				if (filterKind == 0) {
					if (selectedUnitIndex == index)
						selectedUnitIndex = -1;
				} else {
					if (selectedAttributeIndex == index)
						selectedAttributeIndex = -1;
				}
			}
		}
	}
}
