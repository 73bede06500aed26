/*
 * Window with a single-choice list of four headship options and an apply button below it.
 * HeadshipAdapter draws each row's title and description from two parallel string-resource arrays.
 * RadioListAdapter reports the chosen row through onItemSelected, which stores it in level.
 * HelpRequestClickListener reads level when the apply button is pressed.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.SimpleListView;
import app.share.coordinate.RadioListAdapter;

public class PermissionPanel extends BaseWindow implements RadioListAdapter.OnSelectListener {

	/**
	 * The name and info arrays are read with the same position, so they must keep the same length;
	 * getCount uses only headshipNames.
	 */
	private static final int[] headshipNames = new int[]{R.string.S09695, R.string.S09694, R.string.S09693, R.string.S09692};
	private static final int[] headshipInfos = new int[]{R.string.S09972, R.string.S09973, R.string.S09974, R.string.S09975};
	/**
	 * Index of the selected row. It stays 0 until a row is chosen.
	 */
	private int level;
	
	public PermissionPanel(BaseWindow parent){
		super(GameActivity.GAME_ACT, parent);
		this.setTitleResource(R.string.S09699);
	}
	
	/**
	 * 增加一个底部操作区域
	 */
	@Override
	public View createInnerView() {
		ViewGroup root = (ViewGroup)View.inflate(activity, R.layout.permissions_bottom_layout, null);
		Button button = (Button) root.findViewById(R.id.apply_button);
		button.setOnClickListener(new HelpRequestClickListener(this));
		return root;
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

	/**
	 * 回调记录当前选项值
	 */
	@Override
	public void onItemSelected(int pos) {
		this.level = pos;
	}

	@Override
	public View createContentView() {
		SimpleListView pageBuilder = SimpleListView.create();
		ListView listview = pageBuilder.setAdapter(new HeadshipAdapter());
		// The cast requires the list view's parent to be a RelativeLayout. The margin moves the
		// list 30 pixels down from the top.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
		params.setMargins(0, 30, 0, 0);
		listview.setLayoutParams(params);
		return pageBuilder.getRootView();
	}
	
	class HeadshipAdapter extends RadioListAdapter {
		HeadshipAdapter() {
			super(PermissionPanel.getActivity(PermissionPanel.this), PermissionPanel.this);
		}

		@Override
		public int getCount() {
			return headshipNames.length;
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
			// The background is set after the base class returns the row, so recycled rows get it
			// as well.
			View view = super.getView(position, convertView, parent);
			view.setBackgroundResource(R.drawable.list_bg_unclickable);
			return view;
		}

		@Override
		public View createSubView(int position, View convertView,
				ViewGroup parent) {
			View view;
			HeadshipViewHolder holder;
			// Holder pattern: the two text views are found once per inflated row and reused
			// through the tag.
			if (convertView == null) {
				holder = this.new HeadshipViewHolder();
				view = View.inflate(PermissionPanel.getActivity(PermissionPanel.this), 
						R.layout.union_permission_item_layout,
						null);
				holder.titleText = (TextView) view.findViewById(R.id.headship_text);
				holder.infoText = (TextView) view.findViewById(R.id.headship_info_text);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (HeadshipViewHolder) view.getTag();
			}

			// The position indexes both arrays directly, so it must stay below 4.
			holder.titleText.setText(PermissionPanel.getHeadshipNames()[position]);
			holder.infoText.setText(PermissionPanel.getHeadshipInfos()[position]);
			return view;
		}

		final class HeadshipViewHolder {
			TextView titleText;
			TextView infoText;
		}
	}

	public static int[] getHeadshipNames() {
		return headshipNames;
	}

	public static int[] getHeadshipInfos() {
		return headshipInfos;
	}

	/**
	 * Static accessors that let HelpRequestClickListener and the inner adapter reach the panel's
	 * private state.
	 */
	public static int getLevel(PermissionPanel panel) {
		return panel.level;
	}

	public static GameActivity getActivity(PermissionPanel panel) {
		return panel.activity;
	}

}
