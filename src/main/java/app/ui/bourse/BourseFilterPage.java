/*
 * Builds a filter window with a five-cell resource type grid, a union checkbox, a seller checkbox
 * and a seller-name field, and hands these to the owning BourseTabPage on confirm. The grid keeps
 * single selection in selectedFlags and selectedIndex, which selectType updates before redrawing.
 * FilterItemClickListener calls selectType, and FilterConfirmListener reads the index back. The
 * union and seller boxes exclude each other through their listeners.
 */
package app.ui.bourse;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

/**
 * 筛选条件页面
 */
public class BourseFilterPage extends ScrollWindow {
	/**
	 * Parallel to filterTypeCodes and selectedFlags: cell i shows icon resourceFilterNames[i] and
	 * sends code filterTypeCodes[i].
	 */
	public static final String[] resourceFilterNames = { "resource_all",
			"res_0", "res_1", "res_2", "res_3" }; // 资源图标

	/**
	 * Cell 0 sends -1, and cells 1 to 4 send 0 to 3.
	 */
	public static final byte[] filterTypeCodes = { -1, 0, 1, 2, 3 };

	public final byte initialType;

	private static String[] getFilterNames() {
		return resourceFilterNames;
	}

	public static byte[] getFilterTypeCodes() {
		return filterTypeCodes;
	}

	/**
	 * Exactly one entry is true, starting with cell 0, and selectType keeps it in step with
	 * selectedIndex.
	 */
	public final boolean[] selectedFlags = { true, false, false, false, false }; // 被选中的条件
	public final BourseTabPage owner;
	public FilterGridAdapter gridAdapter;

	public CheckBox unionCheck;
	public CheckBox sellerCheck;
	public TextView sellerNameView;
	// 同盟和卖家复选框
	public final boolean unionOnly;
	public final boolean sellerOnly;

	public int selectedIndex = 0;

	/**
	 * parent must be a BourseTabPage, or the cast to owner throws ClassCastException.
	 */
	public BourseFilterPage(BaseWindow parent, byte initialType,
			boolean unionOnly, boolean sellerOnly) {
		super(GameActivity.GAME_ACT, parent);
		this.initialType = initialType;
		this.unionOnly = unionOnly;
		this.sellerOnly = sellerOnly;
		owner = (BourseTabPage) parent;
		setTitleResource(R.string.S60002);
	}

	@Override
	public View createInnerView() {

		ViewGroup bottomLayout = (ViewGroup) View.inflate(activity,
				R.layout.bourse_bottom_layout, null);

		Button confirmBtn = (Button) bottomLayout
				.findViewById(R.id.bourse_bottom_button);
		confirmBtn.setText(R.string.S10085);
		confirmBtn.setOnClickListener(new FilterConfirmListener(this));
		return bottomLayout;
	}

	@Override
	public void onShow() {
	}

	@Override
	public View createScrollContent() {

		ViewGroup contentView = (ViewGroup) View.inflate(activity, R.layout.bourse_sift_layout, null);
		
		// 获取同盟卖家checkbox
		unionCheck = (CheckBox) contentView
				.findViewById(R.id.union_toggle);
		sellerCheck = (CheckBox) contentView.findViewById(R.id.seller_toggle);

		// Listeners are attached before setChecked, so the initial values already pass through the
		// mutual exclusion. If both flags are true, union is checked first, then checking seller
		// unchecks union, leaving only seller checked.
		unionCheck.setOnCheckedChangeListener(new UnionCheckedListener(this));
		unionCheck.setChecked(unionOnly);
		// 卖家点击
		sellerCheck
				.setOnCheckedChangeListener(new SellerCheckedListener(this));
		sellerCheck.setChecked(sellerOnly);

		sellerNameView = (TextView)contentView.findViewById(R.id.seller_name);
		// 类型选项
		GridView gridView = (GridView) contentView.findViewById(R.id.type_grid);
		gridView.setSelector(new ColorDrawable(0));
		gridAdapter = new FilterGridAdapter();
		gridView.setAdapter(gridAdapter);

		// Finds the cell whose code equals initialType: 2 gives index 3 and flags
		// {false,false,false,true,false}. If none matches, cell 0 stays selected. This must follow
		// the gridAdapter assignment, since selectType uses it.
		for (byte i = 0; i < filterTypeCodes.length; i++) {
			if (filterTypeCodes[i] == this.initialType) {
				selectType(i);
				break;
			}
		}
		return contentView;

	}

	/**
	 * notifyDataSetChanged runs even when the index is unchanged. A click on the already-selected
	 * box, which the CheckBox toggles off itself, is then redrawn checked from selectedFlags.
	 */
	public final void selectType(int index) {
		if (index != selectedIndex) {
			selectedIndex = index;
			// 数据变化
			for (int i = 0; i < selectedFlags.length; i++) {
				selectedFlags[i] = false;
			}
			selectedFlags[index] = true;
		}

		gridAdapter.notifyDataSetChanged();
	}

	class FilterGridAdapter extends BaseAdapter {
		final BourseFilterPage page = BourseFilterPage.this;

		@Override
		public int getCount() {

			return selectedFlags.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the type codes, so position 0 reports -1.
			return getFilterTypeCodes()[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.bourse_sift_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.res_icon);
				viewHolder.selectBox = (CheckBox) convertView
						.findViewById(R.id.res_select);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String filterName = getFilterNames()[position];
			ImageLoader.displayImage(filterName, ImageCategory.other,
					viewHolder.iconView);

			viewHolder.selectBox.setChecked(selectedFlags[position]);
			// A new listener on each bind ties the box to its current position when views are
			// recycled.
			viewHolder.selectBox.setOnClickListener(new FilterItemClickListener(this,position));
			return convertView;
		}

		class ViewHolder {
			public ImageView iconView;
			public CheckBox selectBox;
		}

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
	public void onRefresh() {
	}

	public CheckBox getUnionCheck() {
		return unionCheck;
	}

	public CheckBox getSellerCheck() {
		return sellerCheck;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}


	public TextView getSellerNameView() {
		return sellerNameView;
	}

	public BourseTabPage getOwner() {
		return owner;
	}



}
