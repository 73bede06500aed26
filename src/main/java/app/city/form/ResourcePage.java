/*
 * Shows six resources in a pager that cannot be pulled, each row with its current amount and a
 * signed rate from ResourceProducer. The constructor subscribes the page to SecondClock's
 * RESOURCE_REFRESH events. Each update, like onShow, redraws the pager once createContentView has
 * created it, and unregisterObserver ends the subscription. The bottom bar opens a ResShareWindow
 * of type 0 or 1, plus a raise confirmation unless status 2 is active. Tapping a row opens its
 * ResourceInfoPanel.
 */
package app.city.form;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.ResourceProducer;
import app.game.message.StatusEntry;
import app.game.message.StatusManager;
import app.ui2.constants.IntelConstants;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

public class ResourcePage extends BaseWindow implements Observer {

	public Button seekButton;
	public Button affluentButton;
	public Button raiseButton;
	/**
	 * Null until createContentView runs; refreshPager checks for this because clock updates can
	 * arrive before then.
	 */
	public WSPullRefreshViewPager resPager;

	public ResourcePage(int titleResId) {
		super(GameActivity.GAME_ACT);
		setTitleResource(titleResId);
		// The clock keeps this page as an observer until unregisterObserver is called.
		SecondClock.getInstance().putObserver(
				EventCodes.RESOURCE_REFRESH, this);
	}

	@Override
	public View createInnerView() {
		GameActivity context = activity;
		StatusEntry statusData =
				StatusManager.getInstance().getState(2);

		RelativeLayout bottomLayout = (RelativeLayout) View.inflate(context, R.layout.res_bottom, null);
		seekButton = (Button) bottomLayout.findViewById(R.id.seek_res);
		affluentButton = (Button) bottomLayout.findViewById(R.id.affluent_res);
		raiseButton = (Button) bottomLayout.findViewById(R.id.raise_res_button);

		seekButton.setOnClickListener(new SeekResClickListener(this));
		affluentButton.setOnClickListener(new AffluentResClickListener(this));
		// When status 2 is active, the raise button is hidden and gets no listener.
		if (statusData.isActive()) {
			raiseButton.setVisibility(View.GONE);
		} else {
			raiseButton.setOnClickListener(new RaiseResButtonListener(this, context));
		}
		return bottomLayout;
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
		refreshPager();
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Takes the page off the clock's observers; until then the clock keeps the page referenced and
	 * keeps calling update.
	 */
	public void unregisterObserver() {
		SecondClock.getInstance().deleteObserver(this);
	}

	public final void refreshPager() {
		if (resPager != null) {
			resPager.refresh();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		refreshPager();
	}

	class ResListAdapter implements WSPullRefreshViewPager.PageAdapter {
		// 供列表项的点击侦听器访问所属页面
		final ResourcePage page = ResourcePage.this;

		public ResListAdapter() {
		}

		@Override
		public int getCount() {
			// Fixed at six rows, each an index into IntelConstants' key and name arrays and into
			// the producer's values.
			return 6;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ContextThemeWrapper context = activity;
			ResViewHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.cityinfo_list_item_res, null);

				holder = new ResViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.cityinfo_list_image_res);
				holder.name = (TextView) view.findViewById(R.id.cityinfo_res_name);
				holder.texts = new TextView[] {
						(TextView) view.findViewById(R.id.cityinfo_list_res_text0),
						(TextView) view.findViewById(R.id.res_output)};
				view.setTag(holder);
			} else {
				holder = (ResViewHolder) view.getTag();
			}

			ResourceProducer producer = ResourceProducer.getInstance();
			ImageLoader.displayImage(IntelConstants.resourceKeys[position],
					ImageCategory.other, holder.icon);

			holder.name.setText(IntelConstants.resourceNames[position]);
			String resQuantiy = null;

			// Holds the producer's current value for the row, whatever the name says; a negative
			// value is shown in red, and any other in golden.
			long resLimit = producer.getValue(position);
			resQuantiy = UiHelper.formatAbbreviatedCount(resLimit);
			holder.texts[0].setText("x" + resQuantiy);
			if (resLimit < 0) {
				holder.texts[0].setTextColor(Color.RED);
			} else {
				holder.texts[0].setTextColor(context.getResources().getColor(R.color.golden));
			}

			// The second text is signed: a threshold of 0 or more gets a "+" prefix in green,
			// while a negative one keeps its formatted text in red.
			long threshold = producer.getThreshold(position);
			resQuantiy = UiHelper.formatAbbreviatedCount(threshold);
			if (threshold < 0) {
				holder.texts[1].setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.texts[1].setTextColor(context.getResources().getColor(R.color.green));
				resQuantiy = "+" + resQuantiy;
			}
			holder.texts[1].setText(resQuantiy);

			view.setOnClickListener(new ResItemClickListener(this, position));
			return view;
		}

		class ResViewHolder {
			public ImageView icon;
			public TextView name;
			public TextView[] texts;
		}
	}

	@Override
	public View createContentView() {
		ResListAdapter adapter = new ResListAdapter();
		resPager = new WSPullRefreshViewPager(
				GameActivity.GAME_ACT, 2, adapter);
		// The item count is fixed at 6 to match ResListAdapter.getCount.
		resPager.setItemCount(6);
		resPager.setPullEnabled(false);
		return resPager.getContentView();
	}
}
