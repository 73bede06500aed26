/*
 * Draws each filtered carry entry as a simple row with the unit image, its cached name and its
 * grouped count. Inflated rows are reused through a view holder kept in each row's tag.
 */
package app.city.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.city.CarryEntry;
import app.ui.util.UiHelper;

public class ArmySimpleAdapter extends ArmyListAdapter {
	public ArmySimpleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ArmyViewHolder holder;
		// A fresh row is inflated and its child views are looked up once; a recycled row gets its
		// holder back from the tag instead.
		if (view == null) {
			view = View.inflate(context, R.layout.army_simple_list_item, null);
			holder = new ArmyViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.army_image);
			holder.nameText = (TextView) view.findViewById(R.id.army_name);
			holder.countText = (TextView) view.findViewById(R.id.army_num);

			view.setTag(holder);
		} else {
			holder = (ArmyViewHolder) view.getTag();
		}

		CarryEntry data = armies.get(position);
		// Both the image key and the cached name are looked up by unitId together with
		// AppConfig.side.
		ImageLoader.displayImage(UnitUtils.keyOf(data.unitId, AppConfig.side),
				ImageCategory.army, holder.icon);
		holder.nameText.setText(
				GameDataStore.getCachedName(AppConfig.side, data.unitId));
		// The count goes through formatGroupedNumber rather than being shown as a raw number.
		holder.countText.setText(UiHelper.formatGroupedNumber(data.count));

		return view;
	}

	/**
	 * Caches the three child views of one row, so binding a recycled row needs no further
	 * findViewById calls.
	 */
	class ArmyViewHolder {
		public ImageView icon;
		public TextView countText;
		public TextView nameText;

		public ArmyViewHolder() {
		}
	}
}
