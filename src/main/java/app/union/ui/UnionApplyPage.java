/*
 * Lists pending applications to the union and holds a toggle for whether applications are open.
 * The toggle starts from the first entry of the cached protocol object 5001, and it is hidden
 * along with its text when CityIdResolver returns a non-zero id. submitApplyDecision sends request
 * 5042 with the chosen state to a ToggleResultCallback. The list adapter reads the cached 5016
 * response, and onShow redraws from it and then requests 1017.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.city.rule.CityIdResolver;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.union.ApplyListResponse;
import app.command.union.ArmyCommandRequest;
import app.command.union.RankConfig;
import app.command.union.UnionApplicant;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;

public class UnionApplyPage extends BaseWindow {

	public CheckBox applyToggle;
	public SimpleListView applyRequestHolder;
	public boolean applyEnabled = false;
	public UnionApplyAdapter applyAdapter;

	public UnionApplyPage() {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S176);
		RankConfig config = (RankConfig) GameProtocolUtil.getInstance()
				.createProtocol(5001);
		// A state of 1 means enabled. entries must hold at least one element, or get(0) throws.
		applyEnabled = (config.entries.get(0).applyState == 1);
	}

	@Override
	public View createInnerView() {
		View contentLayout = View.inflate(activity,
				R.layout.union_apply_condition, null);
		TextView textView = (TextView) contentLayout
				.findViewById(R.id.union_apply_condition_text);
		applyToggle = (CheckBox) contentLayout
				.findViewById(R.id.union_apply_condition_toggle);
		int cityId = CityIdResolver.resolveCityId();
		if (cityId != 0) {
			textView.setVisibility(View.GONE);
			applyToggle.setVisibility(View.GONE);
		}
		// The stored state is applied even when the toggle is hidden.
		applyToggle.setChecked(this.applyEnabled);
		applyToggle.setOnClickListener(new ToggleClickListener(this));
		return contentLayout;
	}

	/**
	 * Fills request 5042 with applyState and sends it. The callback receives this page and the
	 * same state.
	 */
	public void submitApplyDecision(byte applyState) {
		ArmyCommandRequest command = (ArmyCommandRequest) GameProtocolUtil
				.getInstance().createProtocol(5042);
		command.setApplyState(applyState);
		// Loading is shown before the request is sent, and nothing in this method hides it.
		GameActivity.GAME_ACT.showLoading();
		CommandListener callback = new ToggleResultCallback(this, applyState);
		GameProtocolUtil.getInstance().sendRequest(callback,
				new int[] { 5042 });
	}

	public void onShow() {
		// Redraws from the cached 5016 data and syncs the empty text first, then asks for 1017
		// with a HideLoadingCallback tied to this page.
		applyAdapter.notifyDataSetChanged();
		applyRequestHolder.updateEmptyState();
		GameProtocolUtil.getInstance().sendRequest(
				new HideLoadingCallback(this),
				new int[] { 1017 });
	}

	public void onHide() {
	}

	public void onClose() {
	}

	public void onSwitchOut() {
	}

	public void onRefresh() {
	}

	@Override
	public View createContentView() {
		this.applyRequestHolder = SimpleListView.create();
		this.applyRequestHolder.setEmptyTextRes(R.string.S09981);
		ListView contentList = this.applyRequestHolder.getListView();
		contentList.setDividerHeight(0);
		this.applyAdapter = new UnionApplyAdapter();
		contentList.setAdapter(this.applyAdapter);
		// Run once the adapter is attached, so the empty text matches the first count.
		this.applyRequestHolder.updateEmptyState();
		return this.applyRequestHolder.getRootView();
	}

	class UnionApplyAdapter extends BaseAdapter {

		public UnionApplyAdapter() {
		}

		@Override
		public int getCount() {
			// The row count comes from the response's count field, not from items.size(). getView
			// indexes items by position, so count must not exceed the list length.
			return this.applyData.count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the applicant.
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UnionApplicant applyInfo = this.applyData.items.get(position);
			UnionApplyViewHolder rowHolder;
			if (convertView == null) {
				convertView = View.inflate(UnionApplyPage.this.activity,
						R.layout.union_manage_apply_item, null);
				rowHolder = new UnionApplyViewHolder();

				rowHolder.nameText = (TextView) convertView
						.findViewById(R.id.union_apply_name);
				rowHolder.rankText = (TextView) convertView
						.findViewById(R.id.union_apply_rank);
				rowHolder.cityText = (TextView) convertView
						.findViewById(R.id.union_apply_city);
				rowHolder.acceptButton = (ImageButton) convertView
						.findViewById(R.id.union_apply_accept);
				rowHolder.refuseButton = (ImageButton) convertView
						.findViewById(R.id.union_apply_refuse);
				rowHolder.headIcon = (ImageView) convertView
						.findViewById(R.id.union_apply_head_icon);
				convertView.setTag(rowHolder);
			} else {
				rowHolder = (UnionApplyViewHolder) convertView.getTag();
			}

			ImageLoader.displayImage(applyInfo.iconUrl, ImageCategory.head
					, rowHolder.headIcon);

			rowHolder.nameText.setText(applyInfo.name);
			rowHolder.rankText.setText("" + applyInfo.rank);
			// The int cast makes cityIndex print as a number.
			rowHolder.cityText.setText("" + (int) applyInfo.cityIndex);
			// Fresh listeners on every bind tie both buttons to the applicant now shown, because a
			// recycled row keeps its old buttons.
			rowHolder.acceptButton.setOnClickListener(new ShowDetailClickListener(this,applyInfo));
			rowHolder.refuseButton.setOnClickListener(new RefuseApplyClickListener(this, applyInfo));
			return convertView;
		}

		class UnionApplyViewHolder {
			public TextView nameText;
			public TextView rankText;
			public TextView cityText;
			public ImageButton acceptButton;
			public ImageButton refuseButton;
			public ImageView headIcon;

			public UnionApplyViewHolder() {
			}
		}

		/**
		 * Fetched once when the adapter is created and final, so getCount and getView always read
		 * this one object.
		 */
		public final ApplyListResponse applyData = (ApplyListResponse) GameProtocolUtil
				.getInstance().createProtocol(5016);
	}
}
