/*
 * Runs a paged window of city forms read from protocol object 2006, with a page bar, a
 * pull-to-refresh list and a countdown that ticks once per SecondClock event. createInnerView
 * builds the page bar, and createContentView builds the list and its adapter. Pulls send
 * CityUpgradeCommand for the neighbouring page and clear canRequest. onRefresh sets canRequest
 * again, re-reads protocol 2006 and updates the page bar and pull mode. From construction until
 * onHide, update receives CODE_26 events; while canRequest is true it counts down times and asks
 * for page 1 when an owned form runs out while the list is shown.
 */
package app.city.form;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.city.CityForm;
import app.command.city.CityFormList;
import app.event.EventCodes;
import app.event.SecondClock;
import game.command.CityUpgradeCommand;
import game.state.HeroState;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;
import app.ui.StyledListAdapter;

public class CityFormWindow extends BaseWindow implements Observer, PullToRefreshBase.OnRefreshListener2<ListView> {
	public CityFormList cityForms;
	public PullListView listView;
	public CityFormAdapter cityAdapter;
	public PageBottomBar dialogWindow;
	/**
	 * Gates the tick countdown in update: the pull handlers and the expiry request clear it and
	 * onRefresh sets it again, so the countdown pauses from a page request until onRefresh runs.
	 */
	public boolean canRequest = false;

	public CityFormWindow(BaseWindow parentWindow) {
		super(GameActivity.GAME_ACT, parentWindow);
		this.cityForms = (CityFormList) GameProtocolUtil.getInstance().createProtocol(2006);
		this.setTitleResource(R.string.S09625);
		// The observer registered here is removed in onHide, which stops the per-tick updates.
		SecondClock.getInstance().putObserver(EventCodes.CODE_26, this);
		canRequest = true;
	}

	/** 创建内容view*/
	@Override
	public View createInnerView() {
		// The page bar starts from the page and page count that protocol 2006 holds when the
		// window is created.
		dialogWindow = new PageBottomBar(activity);
		View view = View.inflate(activity, R.layout.bottom_cityformlist_window, null);
		dialogWindow.setCurrentPage(cityForms.currentPage);
		dialogWindow.setPageCount(cityForms.pageCount);
		dialogWindow.setOnPageChangeListener(new CityItemSelectListener(this));
		Button specialForm = (Button) view.findViewById(R.id.default_cityform);
		specialForm.setOnClickListener(new CityFormRequestListener(this));
		dialogWindow.setContentView(view);
		return dialogWindow.getRootView();
	}

	class CityFormAdapter extends StyledListAdapter {
		public final CityFormWindow window = CityFormWindow.this;
		public CityFormList cityForms;

		public CityFormAdapter() {
			super(StyledListAdapter.ListStyle.blue_diving_deep);
			// The adapter takes its own reference from protocol 2006; getCount and every row read
			// this field, not the window's cityForms.
			cityForms = (CityFormList) GameProtocolUtil.getInstance().createProtocol(2006);
		}

		@Override
		public int getCount() {
			return cityForms.forms.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index rather than the form.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/** 更新列表项*/
		@Override
		public View createItemView(int position, View currentView, ViewGroup parent) {
			CityFormHolder viewHolder = null;
			// Row views are recycled: a new view gets a holder stored as its tag, and a reused
			// view reads its holder back.
			if (currentView == null) {
				currentView = View.inflate(activity, R.layout.item_city_form, null);
				viewHolder = new CityFormHolder();
				viewHolder.diamondIcon = (ImageView) currentView.findViewById(R.id.diamond_icon);
				viewHolder.cityImage = (ImageView) currentView.findViewById(R.id.cityform_img);
				viewHolder.nameView = (TextView) currentView.findViewById(R.id.cityform_name);
				viewHolder.timeView = (TextView) currentView.findViewById(R.id.effective_time);
				viewHolder.priceView = (TextView) currentView.findViewById(R.id.cityform_price);
				viewHolder.buyButton = (ImageButton) currentView.findViewById(R.id.cityform_buy);
				viewHolder.stateView = (TextView) currentView.findViewById(R.id.cityform_state);
				currentView.setTag(viewHolder);
			} else {
				viewHolder = (CityFormHolder) currentView.getTag();
			}

			CityForm cityform = cityForms.forms.get(position);
			ImageLoader.displayImage(cityform.iconUrl, ImageCategory.cityicon, viewHolder.cityImage);
			viewHolder.nameView.setText(cityform.name);

			// The color is reset on every bind, because a recycled row may still carry red from an
			// earlier form.
			viewHolder.timeView.setText(UiHelper.formatCountdown(cityform.remainingTime));
			viewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.window_content_number));
			if (cityform.owned == 1) {
				// For an owned form, 1859999 or less down to 0 turns the time red, while 1860000
				// or a negative value keeps the normal color.
				if (cityform.remainingTime < 1860000L && cityform.remainingTime >= 0)
					viewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.red));
				else
					viewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.window_content_number));

				if (cityform.inUse == 1) {
					viewHolder.stateView.setText(R.string.cityform_isused);
				} else {
					viewHolder.stateView.setText(R.string.cityform_unused);
				}
				viewHolder.stateView.setVisibility(View.VISIBLE);

				viewHolder.diamondIcon.setVisibility(View.GONE);
				viewHolder.priceView.setVisibility(View.GONE);
			} else {
				viewHolder.stateView.setVisibility(View.GONE);
				// An unowned form shows salePrice while onSale is 1 and otherwise shows price;
				// update sets onSale to 0 when the sale time runs out.
				if (cityform.onSale == 1)
					viewHolder.priceView.setText(Integer.toString(cityform.salePrice));
				else
					viewHolder.priceView.setText(Integer.toString(cityform.price));
				viewHolder.diamondIcon.setVisibility(View.VISIBLE);
				viewHolder.priceView.setVisibility(View.VISIBLE);
			}

			viewHolder.buyButton.setEnabled(cityform.buyable == 1);
			// INVISIBLE rather than GONE hides the buy button for owned forms but keeps its space,
			// so rows keep the same layout.
			viewHolder.buyButton.setVisibility(cityform.owned == 1 ? View.INVISIBLE : View.VISIBLE);
			// New listeners are attached on every bind so that a recycled row acts on the form it
			// now shows.
			viewHolder.buyButton.setOnClickListener(new CityFormDetailClickListener(this, cityform));

			currentView.setOnClickListener(new CityFormSendListener(this, cityform, position));
			return currentView;
		}

		class CityFormHolder implements ImageLoader.ImageLoadListener {
			public ImageView cityImage;
			public TextView nameView;
			public TextView timeView;
			public TextView priceView;
			public ImageView diamondIcon;
			public ImageButton buyButton;
			public TextView stateView;

			@Override
			public void imageLoaded(Bitmap bitmap, String url) {
				cityImage.setImageBitmap(bitmap);
				cityImage.setVisibility(View.VISIBLE);
				// notifyDataSetChanged makes the list bind its rows again after the bitmap
				// arrives.
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onHide() {
		SecondClock.getInstance().removeObserver(EventCodes.CODE_26);
	}

	@Override
	public View createContentView() {
		cityAdapter = new CityFormAdapter();
		listView = new PullListView();

		listView.setDividerHeight(-1);
		listView.setAdapter(cityAdapter);
		listView.setOnRefreshListener(this);
		// updatePullMode calls listView.setMode, so listView must be assigned before this call.
		this.updatePullMode();
		return listView.getRootView();
	}

	@Override
	public void onRefresh() {
		if (!canRequest) {
			canRequest = true;
		}
		if (listView != null) {
			// The list moves to row 1 and redraws before the page data is re-read.
			listView.setSelection(1);
		}
		if (cityAdapter != null) {
			cityAdapter.notifyDataSetChanged();

		}

		// The field is re-read so that the page bar and pull mode reflect the latest page data.
		cityForms = (CityFormList) GameProtocolUtil.getInstance().createProtocol(2006);
		dialogWindow.setCurrentPage(cityForms.currentPage);
		dialogWindow.setPageCount(cityForms.pageCount);
		this.updatePullMode();

	}

	/** Allows pulling only towards pages that exist. */
	public final void updatePullMode() {
		// With pages 2 of 3 both directions are allowed; 1 of 1 allows manual refresh only; 1 of 3
		// allows pulling from the end only; 3 of 3 allows pulling from the start only.
		Mode mode;
		if (cityForms.currentPage > 1 && cityForms.currentPage < cityForms.pageCount) {
			mode = Mode.BOTH;
		} else if (cityForms.currentPage == 1 && cityForms.pageCount == 1) {
			mode = Mode.MANUAL_REFRESH_ONLY;
		} else if (cityForms.currentPage <= 1) {
			mode = Mode.PULL_FROM_END;
		} else if (cityForms.currentPage >= cityForms.pageCount) {
			mode = Mode.PULL_FROM_START;
		} else {
			return;
		}
		listView.setMode(mode);
	}

	/** Requests the next page. */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		canRequest = false;
		HeroState request = new HeroState();
		// The page to fetch goes in request.count and the city in request.timestamp; on page 2
		// this asks for page 3.
		request.count = cityForms.currentPage + 1;
		request.timestamp = AppConfig.cityId;
		new CityUpgradeCommand(request).execute();
	}

	/** Requests the previous page. */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		canRequest = false;
		HeroState request = new HeroState();
		// On page 2 this asks for page 1, using the same request fields as the pull-up handler.
		request.count = cityForms.currentPage - 1;
		request.timestamp = AppConfig.cityId;
		new CityUpgradeCommand(request).execute();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (canRequest) {
			CityFormList state = (CityFormList) GameProtocolUtil.getInstance().createProtocol(2006);
			for (int i = 0, count = state.forms.size(); i < count; i++) {
				CityForm citycard = state.forms.get(i);
				// Unowned forms count down only their sale time: with 1500 left, one tick leaves
				// 500 and the next leaves -500, which ends the sale.
				if (citycard.owned != 1) {
					if (citycard.onSale == 1) {
						citycard.saleRemainingTime -= 1000L;
						if (citycard.saleRemainingTime <= 0) {
							citycard.onSale = 0;
						}
					}
				} else if (citycard.remainingTime > 0) {
					citycard.remainingTime -= 1000L;
					if (citycard.remainingTime <= 0) {
						if (listView.isListShown()) {
							canRequest = false;
							HeroState request = new HeroState();
							request.count = 1;
							request.timestamp = AppConfig.cityId;
							new CityUpgradeCommand(request).execute();
							// The break stops the loop, so forms after the expired one are not
							// counted down on this tick.
							break;
						}
					}
				}
			}
			// The adapter is notified even after a break, so the rows show the times counted down
			// on this tick.
			cityAdapter.notifyDataSetChanged();
		}
	}
}
