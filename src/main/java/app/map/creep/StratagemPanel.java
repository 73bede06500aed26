/*
 * Lists the armies held by the 15016 roster protocol in a window tied to one map tile, and marches
 * the tapped army there. createContentView builds ArmyAdapter and makes this panel the list's
 * click listener. onItemClick sends MarchCommand with closeOnDone true, so this window closes when
 * the march's roster reply arrives. onRefresh redraws the rows once the list exists, and armies
 * with zero load get a toast instead of a march.
 */
package app.map.creep;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.map.ArmyEntry;
import app.command.map.ArmyRoster;
import app.ui.util.SoundManager;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;
import game.ui.field.command.MarchCommand;
import app.game.ui.ListViews;

public class StratagemPanel extends BaseWindow implements
		AdapterView.OnItemClickListener {

	public StratagemPanel(Context context, int tileX, int tileY, int tileIndex,
			BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		this.tileX = tileX;
		this.tileY = tileY;
		this.tileIndex = tileIndex;
		setTitleResource(R.string.nv01s306);
	}

	/**
	 * tileIndex goes into the march request itself; MarchCommand uses tileX and tileY to request
	 * the tile again and to mark it pending after the reply.
	 */
	public int tileX;
	public int tileY;
	public int tileIndex;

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
		// armyAdapter stays null until createContentView runs, so a refresh before that does
		// nothing.
		if (null != armyAdapter) {
			armyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SoundManager.getInstance().playSound(R.raw.button_sound_default);
		ArmyEntry entity = (ArmyEntry) parent.getItemAtPosition(position);
		// Only armies carrying load can march; a null entry or a load of 0 or below falls through
		// to the toast.
		if (entity != null && entity.load > 0) {
			// id is the value ArmyAdapter.getItemId returned for this row, which is the entry's
			// armyId, so the march names that army.
			MarchCommand cmd = new MarchCommand(tileX, tileY, tileIndex, id,
					this, true);
			cmd.execute();
		} else {
			MainUi.getInstance().animToast.show(R.string.nv01s314);
		}
	}

	public ArmyAdapter armyAdapter;

	@Override
	public View createContentView() {
		armyAdapter = new ArmyAdapter();
		SimpleListView helper = ListViews.createDefaultHelper();
		ListView list = helper.getListView();
		// ColorDrawable(0) is a fully transparent colour, so the 5-pixel divider shows as an empty
		// gap between rows.
		list.setDividerHeight(5);
		list.setDivider(new ColorDrawable(0));
		list.setAdapter(armyAdapter);
		list.setOnItemClickListener(this);
		return helper.getRootView();
	}

	private class ArmyAdapter extends BaseAdapter {
		public ArmyRoster armyInfo;

		/**
		 * The roster is fetched from GameProtocolUtil once, when the adapter is built; later
		 * refreshes reread the fields of that same object.
		 */
		public ArmyAdapter() {
			this.armyInfo = (ArmyRoster) GameProtocolUtil.getInstance()
					.createProtocol(15016);
		}

		@Override
		public int getCount() {
			// The count comes from armyCount, not armyEntries.size(), so armyEntries must hold at
			// least armyCount entries.
			return armyInfo.armyCount;
		}

		@Override
		public Object getItem(int position) {
			return armyInfo.armyEntries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return armyInfo.armyEntries.get(position).armyId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ArmyViewHolder holder;
			// A new row inflates the layout and caches its four views in a holder stored as the
			// view's tag; a recycled row takes them back from the tag.
			if (null == convertView) {
				holder = new ArmyViewHolder();
				view = View.inflate(
						activity,
						R.layout.map_field_tile_army_list_item_layout, null);
				holder.icon = (ImageView) view.findViewById(R.id.icon);
				holder.nameText = (TextView) view.findViewById(R.id.name);
				holder.loadText = (TextView) view.findViewById(R.id.load);
				holder.logisticsText = (TextView) view
						.findViewById(R.id.logistics);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ArmyViewHolder) view.getTag();
			}
			ArmyEntry armyEntry = armyInfo.armyEntries.get(position);
			// The default image is set first, so a recycled row does not keep the previous army's
			// icon while this entry's icon is loaded.
			holder.icon.setImageResource(R.drawable.net_img_default);
			ImageLoader.displayImage(armyEntry.iconUrl, ImageCategory.officer,
					holder.icon);
			holder.nameText.setText(armyEntry.name);
			// Zero load, the case onItemClick refuses, is drawn in red.
			if (armyEntry.load == 0) {
				holder.loadText.setTextColor(activity.getResources()
						.getColor(R.color.red));
			}
			holder.loadText.setText(Integer.toString(armyEntry.load));
			holder.logisticsText.setText(Integer.toString(armyEntry.logistics));
			view.setBackgroundResource(R.drawable.bg_selector_list_item);
			return view;
		}

		class ArmyViewHolder {
			public ImageView icon;
			public TextView nameText;
			public TextView loadText;
			public TextView logisticsText;
		}
	}
}
