/*
 * Window that shows the union positions table as a list. PositionAdapter draws row 0 as a header
 * of position names and row 1 as member limits. Each later row is one permission, with an
 * available or unavailable icon for each position. The names, limits, labelIds and availability
 * arrays come from PositionTable. The table is built once in createContentView, and the lifecycle
 * hooks do nothing.
 */
package app.union.ui;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.ui.ListViews;
import app.ui.window.BaseWindow;
import app.ui.SimpleListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PositionPage extends BaseWindow {

	public PositionPage(BaseWindow parent) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S09738);
	}

	public static GameActivity getActivity(PositionPage page) {
		return page.activity;
	}

	@Override
	public View createContentView() {

		PositionAdapter adapter = new PositionAdapter();
		SimpleListView listController = ListViews.createDefaultHelper();
		ListView listView = listController.setAdapter(adapter);
		// Rows sit edge to edge with no divider.
		listController.setDividerHeight(0);

		// The cast needs the list to already sit in a RelativeLayout; the 30 top margin is in
		// pixels, and the list's own background is cleared.
		RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();

		listParams.setMargins(0, 30, 0, 0);
		listView.setLayoutParams(listParams);
		listView.setBackgroundResource(0);

		return listController.getRootView();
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
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Adapter over the PositionTable arrays; both the item and the id of a row are its position.
	 */
	class PositionAdapter extends BaseAdapter implements PositionTable {

		@Override
		public int getCount() {

			// Two fixed rows come before one row per label; for example, 6 labels give 8 rows.
			return labelIds.length + 2;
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
		public View getView(int position, View oldView, ViewGroup parent) {

			PositionViewHolder holder = new PositionViewHolder();

			// A new row inflates the layout and keeps its views in a holder stored as the tag; a
			// recycled row reads that holder back. cellTexts[0] to [4] map to the union_master
			// through union_member columns, the same order as the first index of names, limits and
			// availability.
			if (oldView == null) {
				oldView = View
						.inflate(getActivity(PositionPage.this), R.layout.union_position_item,
								null);
				holder = new PositionViewHolder();

				holder.cellTexts = new TextView[5];
				holder.operationText = (TextView) oldView
						.findViewById(R.id.union_position_operation);
				holder.cellTexts[4] = (TextView) oldView
						.findViewById(R.id.union_member);
				holder.cellTexts[3] = (TextView) oldView
						.findViewById(R.id.union_elitism);
				holder.cellTexts[2] = (TextView) oldView
						.findViewById(R.id.union_brainman);
				holder.cellTexts[1] = (TextView) oldView
						.findViewById(R.id.union_chiefofstaff);
				holder.cellTexts[0] = (TextView) oldView
						.findViewById(R.id.union_master);

				oldView.setTag(holder);
			}
			else {
				holder = (PositionViewHolder) oldView.getTag();
			}

			// Row 0 is the header, row 1 the member limits, the rest the permissions
			int index = 0;
			if (position == 0) {
				holder.operationText.setText(R.string.nv01s151);

				for (index = 0; index < 5; index++) {
					holder.cellTexts[index].setText(names[index]);
				}

				oldView.setBackgroundResource(R.drawable.title_name_bg);
			}
			else if (position == 1) {
				holder.operationText.setText(R.string.S09725);

				for (index = 0; index < 5; index++) {
					// A limit of -1 shows the union_number_max text instead of a number.
					if (limits[index] == -1) {
						holder.cellTexts[index]
								.setText(R.string.union_number_max);
					}
					else {
						holder.cellTexts[index].setText(Integer
								.toString(limits[index]));
					}
				}

				// Each branch sets the background because a recycled header view would otherwise
				// keep the title background.
				oldView.setBackgroundResource(0);
			}
			else {

				// Permission rows start at position 2, so position p reads labelIds[p-2] and
				// availability[column][p-2]; for example, position 2 shows the first label.
				holder.operationText.setText(labelIds[position - 2]);

				for (index = 0; index < 5; index++) {
					int drawId = R.drawable.icon_unavailable;
					// Only 1 means available; any other value shows the unavailable icon.
					if (availability[index][position - 2] == 1) {
						drawId = R.drawable.icon_available;
					}

					ImageSpan imageSpan = new ImageSpan(getActivity(PositionPage.this),
							drawId, ImageSpan.ALIGN_BOTTOM);

					// A one-character string carries the icon as an ImageSpan, so the cell's
					// TextView shows a picture instead of text.
					SpannableString spannableString = new SpannableString("i");
					spannableString.setSpan(imageSpan, 0, 1,
							SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

					holder.cellTexts[index].setText(spannableString);
				}

				oldView.setBackgroundResource(0);
			}

			return oldView;
		}

		/**
		 * Holds the operation label and the five column cells of one row.
		 */
		class PositionViewHolder {
			public TextView operationText;

			public TextView cellTexts[];
		}
	}
}
