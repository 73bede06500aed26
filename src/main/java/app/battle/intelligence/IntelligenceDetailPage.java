/*
 * Shows one type of intelligence report (event, report or return, chosen by reportType) as a paged
 * pull list read from protocol object 20006, with an edit mode for selecting and deleting rows.
 * The adapter fetches the 20006 object, takes the list for reportType from itemsByType and keeps a
 * selected flag for each row. requestPage sets the page, or a page plus a range in mode 1, on the
 * 20006 object and sends it. On success, onCmmandFinished calls onRefresh, which reloads the rows
 * and syncs the pull modes and bottom bar. createInnerView uses pullLayout, so createContentView
 * must have run before it.
 */
package app.battle.intelligence;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceListData;
import app.mainui.MainUi;
import app.task.queue.action.RecruitTask;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceDetailPage extends BaseWindow implements
		CommandListener {

	public final byte reportType; // 0-事件 1-报告 2-返回
	public byte mode; // 1-按范围请求，其他-按页请求
	/** 当运行模式<strong>非0</strong>时有效 */
	public int pageStart;
	/** 当运行模式<strong>非0</strong>时有效 */
	public int pageEnd;
	/**
	 * Starts as the current 20006 object. ListAdapter2.loadItems replaces it on each reload.
	 */
	public IntelligenceListData intelInfo = (IntelligenceListData) GameProtocolUtil
			.getInstance().createProtocol(20006);

	public PullListView pullLayout;
	public PageBottomBar bottomPanel;

	public ListAdapter2 adapter;

	/**
	 * Page-based mode: pageStart and pageEnd stay unset.
	 */
	public IntelligenceDetailPage(BaseWindow parent, byte type) {
		super(GameActivity.GAME_ACT, parent);
		this.reportType = type;
		this.mode = 0;

		applyTitle();
	}

	/**
	 * Range mode: requestPage also sends start and end with every page.
	 */
	public IntelligenceDetailPage(BaseWindow parent, byte type, int start,
			int end) {
		super(GameActivity.GAME_ACT, parent);
		this.reportType = type;
		this.mode = 1;
		this.pageStart = start;
		this.pageEnd = end;

		applyTitle();
	}

	@Override
	public View createInnerView() {
		bottomPanel = new PageBottomBar(activity);

		View view = View.inflate(activity, R.layout.alliance_bottom_layout,
				null);

		Button btnEdit = (Button) view.findViewById(R.id.btn_edit);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layout_edit);

		// The pull refresh listener is attached here, so pullLayout must already exist from
		// createContentView.
		pullLayout.setOnRefreshListener(new PageRefreshListener(this));
		updatePullMode();

		// The edit button and its layout go to both the expand handler and the done handler, so
		// both act on the same edit panel.
		btnEdit.setOnClickListener(new ExpandClickListener(this, btnEdit,
				layout));

		Button btn;
		btn = (Button) view.findViewById(R.id.btn_select_all);
		btn.setOnClickListener(new RefreshClickListener(this));
		btn = (Button) view.findViewById(R.id.btn_delete);
		btn.setOnClickListener(new DeleteClickListener(this));
		btn = (Button) view.findViewById(R.id.btn_done);
		btn.setOnClickListener(new ResetFilterListener(this, btnEdit, layout));

		bottomPanel.setOnPageChangeListener(new DetailPageListener(this));
		bottomPanel.setCurrentPage(intelInfo.currentPage);
		bottomPanel.setPageCount(intelInfo.pageCount);

		bottomPanel.setContentView(view);
		return bottomPanel.getRootView();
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
		// Editing ends and all flags are cleared before loadItems replaces the row list and the
		// selected array.
		if (adapter != null)
			adapter.clearEditMode();
		// The adapter and pullLayout are created together, so this guard also covers the
		// adapter.loadItems call.
		if (pullLayout != null) {
			adapter.loadItems();
			pullLayout.refresh();
		}
		updatePullMode();
		// Assumes createInnerView has already built bottomPanel.
		bottomPanel.setCurrentPage(intelInfo.currentPage);
		bottomPanel.setPageCount(intelInfo.pageCount);
	}

	public void applyTitle() {
		// Type 1 gives the report title and type 2 the return title. Type 0 or any other value,
		// such as 5, keeps the event title.
		int title = R.string.type_event;
		if (reportType == 1) {
			title = R.string.type_report;
		} else if (reportType == 2) {
			title = R.string.type_return;
		}
		setTitleResource(title);
	}

	/** 删除已勾选的情报 */
	public final void deleteSelectedReports() {
		// Selected flags map to rows by index. The size check skips flags past the current list:
		// with 5 flags and 3 rows, indexes 3 and 4 are dropped. An empty selection still runs the
		// task with an empty id list.
		boolean[] flags = adapter.getSelectedFlags();
		List<Long> ids = new ArrayList<Long>(flags.length);
		ArrayList<IntelItem> items = intelInfo.itemsByType.get(reportType);
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] && items.size() > i) {
				ids.add(Long.valueOf(items.get(i).id));
			}
		}
		ArmyArgs args = new ArmyArgs();
		args.parent = this;
		new RecruitTask(args, ids, 0).execute();
	}

	/**
	 * 设置刷新数据的方向
	 */
	public final void updatePullMode() {
		PullListView view = pullLayout;
		// Example: page 1 of 1 disables pulling. Page 1 of 4 allows pulling from the end. Page 2
		// of 4 allows both directions. Page 4 of 4 allows pulling from the start. Page 0 follows
		// the same rules as page 1.
		if (intelInfo.currentPage > 1) {
			if (intelInfo.currentPage < intelInfo.pageCount) {
				view.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			if (intelInfo.currentPage < intelInfo.pageCount) {
				view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				view.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	}

	/**
	 * 情报列表适配器
	 */
	class ListAdapter2 extends BaseAdapter {
		final IntelligenceDetailPage owner = IntelligenceDetailPage.this;
		/**
		 * Row list for reportType. selected runs parallel to it by index and is rebuilt at the
		 * same length on each loadItems.
		 */
		public ArrayList<IntelItem> items;
		public boolean inEditMode = false;
		public boolean[] selected;
		/**
		 * A value of 1 hides the row checkboxes. Any other value shows them.
		 */
		public int displayMode = 1;

		public ListAdapter2() {
			loadItems();
		}

		/**
		 * Does not call notifyDataSetChanged. Callers refresh the list themselves, as onRefresh
		 * does through pullLayout.refresh.
		 */
		public void clearEditMode() {
			this.inEditMode = false;
			selectAll(false);
		}

		public void setDisplayMode(int mode) {
			this.displayMode = mode;
			notifyDataSetChanged();
		}

		public final void selectAll(boolean selectAll) {
			for (int i = 0; i < selected.length; i++) {
				selected[i] = selectAll;
			}
		}

		public boolean[] getSelectedFlags() {
			return selected;
		}

		public boolean hasSelection() {
			// Returns false for an empty list.
			for (int i = 0; i < selected.length; i++) {
				if (selected[i])
					return true;
			}
			return false;
		}

		public void loadItems() {
			intelInfo = (IntelligenceListData) GameProtocolUtil.getInstance()
					.createProtocol(20006);
			items = intelInfo.itemsByType.get(reportType);
			// Each reload resets every selection to false.
			selected = new boolean[items.size()];
		}

		public final void selectAllItems() {
			selectAll(true);
		}

		public void enterEditMode() {
			inEditMode = true;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the IntelItem at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContextThemeWrapper context = activity;

			ItemHolder holder;
			View itemView = null;
			if (convertView == null) {
				holder = new ItemHolder();
				itemView = View.inflate(activity,
						R.layout.intell_report_item_layout, null);
				holder.intelIcon = (ImageView) itemView
						.findViewById(R.id.img_intell_icon);
				holder.reportName = (TextView) itemView
						.findViewById(R.id.txt_report_name);
				holder.departureIcon = (ImageView) itemView
						.findViewById(R.id.img_departure_icon);
				holder.departureName = (TextView) itemView
						.findViewById(R.id.txt_departure_name);

				holder.departurePos = (TextView) itemView
						.findViewById(R.id.txt_departure_pos);
				holder.targetIcon = (ImageView) itemView
						.findViewById(R.id.img_target_icon);
				holder.targetType = (TextView) itemView
						.findViewById(R.id.txt_target_type);
				holder.targetPos = (TextView) itemView
						.findViewById(R.id.txt_target_pos);
				holder.selectBox = (CheckBox) itemView
						.findViewById(R.id.cbx_intell_select);
				holder.remainTime = (TextView) itemView
						.findViewById(R.id.txt_remain_time);
				holder.clickView = itemView.findViewById(R.id.click_view);
				holder.itemRoot = itemView.findViewById(R.id.info_layout);
				itemView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
				itemView = convertView;
			}

			// Applied on every bind because recycled rows keep their previous visibility.
			if (displayMode == 1) {
				holder.selectBox.setVisibility(View.GONE);
			} else {
				holder.selectBox.setVisibility(View.VISIBLE);
			}

			IntelItem item = items.get(position);

			int intelType = item.intelType;
			holder.itemId = item.id;

			ImageLoader.displayImage(
					IntelligenceViews.flagKeyFor(intelType),
					ImageCategory.intelligence, holder.intelIcon);

			IntelligenceViews.loadTargetIcon(holder.departureIcon,
					item.departureIconType, item.departureIconKey);

			IntelligenceViews.loadTargetIcon(holder.targetIcon,
					item.targetIconType, item.targetIconKey);

			int nameColor, posColor;
			// State 1 greys out all names and positions. Any other state colours the report name
			// by intelType (0; 1, 2, 11, -3, -4 and -5; all others), shows the other names in
			// white and shows positions in the window number colour.
			if (item.state == 1) {
				nameColor = activity.getResources().getColor(R.color.gray);
				posColor = nameColor;
				holder.reportName.setTextColor(nameColor);
				holder.departureName.setTextColor(nameColor);
				holder.departurePos.setTextColor(posColor);
				holder.targetType.setTextColor(nameColor);
			} else {
				int gold = context.getResources().getColor(R.color.golden);
				switch (intelType) {
				case 0:
					nameColor = 0xFFD6FF00;
					break;
				case 1:
				case 2:
				case 11:
					nameColor = 0xFFFF0000;
					break;
				case -3:
				case -4:
				case -5:
					nameColor = 0xFFFF0000;
					break;
				default:
					nameColor = 0xFFFFD600;
				}

				holder.reportName.setTextColor(nameColor);
				nameColor = activity.getResources().getColor(R.color.white);
				holder.departureName.setTextColor(nameColor);
				holder.targetType.setTextColor(nameColor);
				posColor = activity.getResources().getColor(
						R.color.window_content_number);
				holder.departurePos.setTextColor(posColor);
			}

			// posColor is set in both branches above, so the target position and remaining time
			// always match the departure position colour.
			holder.targetPos.setTextColor(posColor);
			holder.remainTime.setTextColor(posColor);

			boolean showTarget = true;
			// Types 12, -12, 13 and -13 hide the whole info layout.
			if (intelType == 12 || intelType == -12 || intelType == 13
					|| intelType == -13) {
				showTarget = false;
			}
			if (showTarget) {
				holder.itemRoot.setVisibility(View.VISIBLE);
			} else {
				holder.itemRoot.setVisibility(View.GONE);
			}
			holder.reportName.setText(item.reportName);
			holder.departureName.setText(item.departureName);
			holder.departurePos.setText("[" + item.departureX + ","
					+ item.departureY + "]");
			holder.targetType.setText(item.targetTypeName);
			holder.targetPos.setText("[" + item.targetX + "," + item.targetY
					+ "]");
			// Types 14 and 20 hide the target position.
			if (intelType == 14 || intelType == 20) {
				holder.targetType.setText(item.targetTypeName);
				holder.targetPos.setVisibility(View.GONE);
			} else {
				holder.targetPos.setVisibility(View.VISIBLE);
			}
			holder.remainTime.setText(UiHelper
					.formatDateTimeSpaced(item.remainTime));

			// A new listener is made on every bind so it carries this row's current position,
			// which changes when rows are recycled.
			holder.selectBox.setOnClickListener(new FilterCheckListener(this,
					holder, position));

			// While edit mode is on, every bind marks all rows selected, so entering edit mode
			// checks every row.
			if (inEditMode) {
				selectAllItems();
			}
			holder.selectBox.setChecked(selected[position]);

			holder.clickView
					.setOnClickListener(new ReportItemClickListener(this,
							position));
			return itemView;
		}
	}

	public final void requestPage(int page) {
		IntelligenceListData data = (IntelligenceListData) GameProtocolUtil
				.getInstance().createProtocol(20006);
		// Mode 1 sends the stored start and end with the page. Any other mode sends only the type
		// and page.
		if (mode != 1) {
			data.setRequest(reportType, page);
		} else {
			data.setRequest(reportType, page, pageStart, pageEnd);
		}

		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 20006 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// The pull animation and loading indicator end whether the request succeeded or not. A
		// result code of 1 reloads the list. Any other code shows the server's message in a toast.
		if (command.commandId == 20006) {
			pullLayout.completeRefresh();
			GameActivity.GAME_ACT.hidenLoading();
			if (command.resultCode == 1) {
				onRefresh();
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}

	class ItemHolder {
		public long itemId;
		public List<Boolean> selectedFlags = new ArrayList<Boolean>(10);
		public ImageView intelIcon;
		public TextView reportName;
		public ImageView departureIcon;
		public TextView departureName;
		public TextView departurePos;
		public ImageView targetIcon;
		public TextView targetType;
		public TextView targetPos;
		public TextView remainTime;
		public View clickView;
		public CheckBox selectBox;
		public View itemRoot;
	}

	@Override
	public View createContentView() {
		pullLayout = new PullListView();

		pullLayout.setDividerHeight(0);
		// Empty-list text follows the same type mapping as applyTitle.
		if (reportType == 1) {
			pullLayout.setEmptyTextRes(R.string.no_report_info);
		} else if (reportType == 2) {
			pullLayout.setEmptyTextRes(R.string.no_return_info);
		} else {
			pullLayout.setEmptyTextRes(R.string.no_event_info);
		}

		// The adapter loads its rows when it is constructed, so the empty state can be checked
		// immediately after.
		adapter = new ListAdapter2();
		pullLayout.setAdapter(adapter);
		pullLayout.updateEmptyState();
		return pullLayout.getRootView();
	}
}
