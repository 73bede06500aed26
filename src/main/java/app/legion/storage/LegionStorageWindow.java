/*
 * Shows the legion storage as a list of five resource rows, each with an icon, a name with its
 * current amount, and a limit label with its cap. createContentView wires a StorageResAdapter into
 * a SimpleListView. Each time the adapter binds a row, a fresh ResItemData reads the amounts from
 * the protocol 14013 response object, so values are read again whenever a row is drawn. Rows reuse
 * their views through a ResItemHolder kept in the view tag, and the lifecycle hooks do nothing.
 */
package app.legion.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.ui.SimpleListView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class LegionStorageWindow extends BaseWindow{
	
	/**
	 * Created in createContentView and null until the content view is built.
	 */
	public BaseAdapter adapter;
	
	public SimpleListView listPanel;

	public LegionStorageWindow() {
		super(GameActivity.GAME_ACT, null);
		setTitleResource(R.string.S10612);
	}
	
	@Override
	public View createInnerView() {
		return null;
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

	@Override
	public View createContentView() {
		adapter = new StorageResAdapter(GameActivity.GAME_ACT);
		listPanel = SimpleListView.create();
		listPanel.setAdapter(adapter);
		// The list's root view, not the list itself, becomes the window content.
		return listPanel.getRootView();
	}
	
	class StorageResAdapter extends BaseAdapter {

		public final Context context;

		public StorageResAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Fixed at five because loadItem has cases only for positions 0 to 4. A higher count
			// without new cases would show rows with a zero icon, name and values.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			// Items are just their positions; the row data comes from loadItem inside getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = this.context;
			ResItemHolder holder = null;
			View itemView = convertView;
			// A new row view is inflated and its children are looked up once. Recycled views get
			// the cached holder back from their tag.
			if (itemView == null) {
				itemView = LayoutInflater.from(context).inflate(R.layout.legion_storage_res_item, null);
				holder = new ResItemHolder();
				holder.icon = (ImageView) itemView.findViewById(R.id.image_icon);
				holder.nameText = (TextView) itemView.findViewById(R.id.res_name);
				holder.nameValueText = (TextView) itemView.findViewById(R.id.res_name_value);
				holder.upperLimitText = (TextView) itemView.findViewById(R.id.res_upper_limit);
				holder.upperLimitValueText = (TextView) itemView.findViewById(R.id.res_upper_limit_value);
				itemView.setTag(holder);
			} else {
				holder = (ResItemHolder) itemView.getTag();
			}
			// Built anew on every bind, so each redraw reads the current amounts from the 14013
			// response.
			ResItemData itemData = new ResItemData();
			itemData.loadItem(position);
			holder.icon.setImageResource(itemData.iconRes);
			holder.nameText.setText(itemData.nameRes);
			holder.nameValueText.setText(UiHelper.formatGroupedNumber(itemData.value));
			holder.upperLimitText.setText(itemData.upperLimitRes);
			holder.upperLimitValueText
					.setText(UiHelper.formatGroupedNumber(itemData.upperLimit));
			// Even positions 0, 2 and 4 get the white background. Odd rows get resource 0, which
			// clears any background a recycled view may carry.
			itemView.setBackgroundResource(position % 2 == 1 ? 0
					: R.drawable.list_item_bg_white);
			return itemView;
		}

		/**
		 * Caches the five views of a row so getView skips findViewById on recycled views.
		 */
		class ResItemHolder {
			public ImageView icon;

			public TextView nameText;

			public TextView nameValueText;

			public TextView upperLimitText;

			public TextView upperLimitValueText;
		}

		/**
		 * Holds the per-row values that loadItem fills in; the fields stay zero if the position
		 * has no case.
		 */
		class ResItemData {

			public int iconRes;

			public int nameRes;

			public long value;

			public int upperLimitRes;

			public long upperLimit;

			public void loadItem(int position) {
				// Looked up on every call, which is once for each row bound.
				BuildingStatusResponse statusResponse = (BuildingStatusResponse) GameProtocolUtil
						.getInstance().createProtocol(14013);
				// Every row uses the same limit label, S10499, and differs only in icon, name,
				// amount and cap.
				switch (position) {
				case 0: {
					this.iconRes = R.drawable.g_cny;
					this.nameRes = R.string.V24S09817;
					this.value = statusResponse.cnyAmount;
					this.upperLimitRes = R.string.S10499;
					this.upperLimit = statusResponse.cnyLimit;
				}
					break;
				case 1: {
					this.iconRes = R.drawable.g_ls;
					this.nameRes = R.string.V24S09821;
					this.value = statusResponse.lsAmount;
					this.upperLimitRes = R.string.S10499;
					this.upperLimit = statusResponse.lsLimit;
				}
					break;
				case 2: {
					this.iconRes = R.drawable.g_gt;
					this.nameRes = R.string.V24S09820;
					this.value = statusResponse.gtAmount;
					this.upperLimitRes = R.string.S10499;
					this.upperLimit = statusResponse.gtLimit;
				}
					break;
				case 3: {
					this.iconRes = R.drawable.g_sy;
					this.nameRes = R.string.V24S09819;
					this.value = statusResponse.syAmount;
					this.upperLimitRes = R.string.S10499;
					this.upperLimit = statusResponse.syLimit;
				}
					break;
				case 4: {
					this.iconRes = R.drawable.g_xk;
					this.nameRes = R.string.V24S09818;
					this.value = statusResponse.xkAmount;
					this.upperLimitRes = R.string.S10499;
					this.upperLimit = statusResponse.xkLimit;
				}
					break;
				}

			}
		}

	}

	
}
