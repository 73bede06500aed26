/*
 * Window listing what can be given to one officer. Row 0 is a coin entry, followed by the items of
 * the 11020 protocol object unless hideList is set. createContentView puts an AwardListAdapter
 * into a SimpleListView. The adapter copies its rows once, in its constructor, into AwardItem
 * objects and binds them through recycled holders. Each row's use button opens an
 * OfficerActionDialog through SpeedupOpenListener. The lifecycle hooks here are empty.
 */
package app.game.officer.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.item.ItemData;
import app.command.officer.OfficerBonusRequest;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.SimpleListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class OfficerAwardWindow extends BaseWindow {
	
	public final long officerId;
	public ListView awardList;
	public AwardListAdapter adapter;
	public final Context context;
	public boolean hideList;
	
	/**
	 * The given context is kept for inflating rows and reading strings, while BaseWindow receives
	 * the shared GameActivity and parentWindow.
	 */
	public OfficerAwardWindow(Context context, long officerId, boolean hideList,BaseWindow parentWindow) {
		super(GameActivity.GAME_ACT, parentWindow);
		this.context = context;
		this.hideList = hideList;
		this.officerId = officerId;
		setTitleResource(R.string.S10657);
		setTabIndex(10);
	}
	
	public static Context getContext(OfficerAwardWindow window) {
		return window.context;
	}
	
	public static boolean isHideList(OfficerAwardWindow window) {
		return window.hideList;
	}
	
	public static long getOfficerId(OfficerAwardWindow window) {
		return window.officerId;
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
		// Rows are captured from the 11020 and 2026 objects when this adapter is built, so later
		// changes to those objects are not seen by it.
		adapter = new AwardListAdapter();
		final SimpleListView listview = SimpleListView.create();
		listview.setDividerHeight(0);
		awardList = listview.getListView();
		awardList.setAdapter(adapter);
		awardList.setClickable(false);
		return listview.getRootView();
	}
	
	public class AwardListAdapter extends BaseAdapter {
		
		// owning window, also read by SpeedupOpenListener
		final OfficerAwardWindow window = OfficerAwardWindow.this;
		public final OfficerBonusRequest awardData = (OfficerBonusRequest)GameProtocolUtil.getInstance().createProtocol(11020);
		public final ArrayList<AwardItem> items;
		
		
		public AwardListAdapter() {
			final BourseData bourseData = (BourseData)GameProtocolUtil.getInstance().createProtocol(2026);
			
			// The capacity is itemCount plus one, for the coin row at index 0.
			items = new ArrayList<AwardItem>(awardData.itemCount + 1);
			
			final AwardItem emperorCoinItem = new AwardItem();
			// An itemId of -1 marks the coin row. getView loads the bundled drawable for it, and
			// the same -1 reaches OfficerActionDialog when the row's button is pressed.
			emperorCoinItem.itemId = -1;
			emperorCoinItem.iconRes = R.drawable.g_hj;
			emperorCoinItem.name = getContext(window).getString(R.string.S10287);
			emperorCoinItem.description = String.format(getContext(window).getString(R.string.S11533), awardData.coinAmount);
			// The description formats coinAmount from the award data, while the shown count is
			// goldCount from the 2026 object.
			emperorCoinItem.count = bourseData.goldCount;
			items.add(emperorCoinItem);
			
			// Returning here leaves only the coin row, so getCount is 1.
			if(OfficerAwardWindow.isHideList(window)) {
				return;
			}
			
			
			// The loop runs to itemCount, not items.size(), so awardData.items must hold at least
			// itemCount entries or get throws.
			for(int i = 0; i < awardData.itemCount; i++) {
				final ItemData itemData = awardData.items.get(i);
				final AwardItem item = new AwardItem();
				item.itemId = itemData.id;
				item.iconRes = itemData.icon;
				item.name = itemData.name;
				item.description = itemData.description;
				item.count = itemData.count;
				items.add(item);
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AwardViewHolder holder;
			// A row is inflated once and its views are cached in a holder stored as the tag. Every
			// field, including the click listener, is rebound on each call, so a recycled row
			// keeps nothing from its previous position.
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext(window)).inflate(R.layout.officer_award_layout, null);
				
				holder = new AwardViewHolder();
				holder.iconView = (ImageView)convertView.findViewById(R.id.iv_award_icon);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_award_name);
				holder.descText = (TextView)convertView.findViewById(R.id.tv_award_des);
				holder.countText = (TextView)convertView.findViewById(R.id.tv_award_count);
				holder.useButton = (ImageButton)convertView.findViewById(R.id.functional_stockpile_item_button_use);
				convertView.setTag(holder);
			} else {
				holder = (AwardViewHolder)convertView.getTag();
			}
			
			final AwardItem item = items.get(position);
			if(item.itemId == -1) {
				holder.iconView.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.g_hj));
			} else {
				ImageLoader.displayById(item.iconRes, ImageCategory.cimelia, holder.iconView);
			}
			holder.nameText.setText(item.name);
			holder.descText.setText(item.description);
			holder.countText.setText(Integer.toString(item.count));
			holder.useButton.setOnClickListener(new SpeedupOpenListener(this, item));
			
			convertView.setBackgroundResource(R.drawable.list_bg_unclickable);
			return convertView;
		}
		
		public class AwardItem {
			
			public long itemId;
			public int iconRes;
			public String name;
			public String description;
			public int count;
		}
		
		class AwardViewHolder implements ImageLoader.ImageLoadListener {
			
			public ImageView iconView;
			public TextView nameText;
			public TextView descText;
			public TextView countText;
			public ImageButton useButton;
			
			@Override
			public void imageLoaded(Bitmap bm, String url) {
				iconView.setImageBitmap(bm);
			}
		}
	}
}
