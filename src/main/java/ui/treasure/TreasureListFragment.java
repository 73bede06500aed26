/*
 * Tab that lists bag items in a pull-to-refresh pager. The first reply to request 12005 builds the
 * pager and wires the bottom buttons, and later replies refresh it. treasureData keeps the last
 * 12005 reply, and the sort and search methods change that reply's query for page 1. They set
 * needReload so the next list refresh jumps back to the first pager page. Replies to 12006 and
 * 12009 trigger a reload of the bag and show the received rewards in a dialog. The bottom bar
 * switches between a normal button set and an edit set (finish, recovery, decompose, check all),
 * and both refreshList and onSwitchOut restore the normal set.
 */
package ui.treasure;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.item.ItemData;
import app.command.treasure.BagRequest;
import app.command.treasure.DecomposeListRequest;
import app.command.treasure.RecycleListRequest;
import app.ui.anim.RewardDialog;
import app.ui.window.LoadingWindow;

import java.util.ArrayList;

public class TreasureListFragment
extends LoadingWindow
implements WSPullRefreshViewPager.LoadMoreListener {

    public WSPullRefreshViewPager pager;
    public TreasureListAdapter adapter;

    /**
     * Bag page of the last 12005 reply. loadMore asks for the page after it.
     */
    public int currentPage;

    public Button buttonReward;
    public Button buttonEdit;
    public Button buttonFinish;
    public Button buttonRecovery;
    public Button buttonDecompose;
    public Button buttonCheckAll;
    public Button buttonSort;
    public Button buttonSearch;
    public Button buttonFilter;

    public byte sortOrder;

    public PopupWindow sortPopup;
    public View sortPopupView;
    public ImageView[] sortOptionViews;

    /**
     * Null until the first 12005 reply arrives, so sortBy and search must not run before then.
     */
    public BagRequest treasureData;

    /**
     * Makes refreshList go to pager page 0 instead of keeping the current page. refreshList clears
     * it afterwards.
     */
    public boolean needReload;
    /**
     * Set by sortBy and search. onSwitchOut reads it to decide whether to reset the bag query when
     * leaving for a tab other than index 2.
     */
    public boolean sortChanged = false;

    public TreasureListFragment() {
        super();

        this.setTitleResource(R.string.medal);
    }

    @Override
    public View createInnerView() {
        View innerView;

        // Only the edit, filter, search and sort buttons are made visible here. Their listeners
        // are attached later in setupPager, after the first data reply.
        innerView = View.inflate(this.activity, R.layout.treasure_bottom, null);

        this.buttonReward    = (Button)innerView.findViewById(R.id.button_reword);
        this.buttonEdit      = (Button)innerView.findViewById(R.id.button_edit);
        this.buttonFinish    = (Button)innerView.findViewById(R.id.button_finish);
        this.buttonRecovery  = (Button)innerView.findViewById(R.id.button_recovery);
        this.buttonDecompose = (Button)innerView.findViewById(R.id.button_decompose);
        this.buttonCheckAll  = (Button)innerView.findViewById(R.id.button_check_all);

        this.buttonFilter = (Button)innerView.findViewById(R.id.button_filter);
        this.buttonSearch = (Button)innerView.findViewById(R.id.button_search);
        this.buttonSort   = (Button)innerView.findViewById(R.id.button_sort);

        this.buttonEdit.setVisibility(View.VISIBLE);
        this.buttonFilter.setVisibility(View.VISIBLE);
        this.buttonSearch.setVisibility(View.VISIBLE);
        this.buttonSort.setVisibility(View.VISIBLE);

        return innerView;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
        // Leaving the tab cancels any edit mode through reset, before the buttons are put back in
        // their normal state.
        this.reset();

        // A changed sort or search is discarded by resetting the 12005 query, unless the tab host
        // is switching to index 2. needReload then makes the next refresh start at page 0.
        if (((StockpilePanel)this.getTabHost()).getCurrentIndex() != 2 && this.sortChanged) {
            BagRequest protocol = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
            protocol.resetQuery(1);

            this.needReload = true;
        }

        this.buttonReward.setVisibility(View.VISIBLE);
        this.buttonEdit.setVisibility(View.VISIBLE);
        this.buttonFilter.setVisibility(View.VISIBLE);
        this.buttonSearch.setVisibility(View.VISIBLE);
        this.buttonSort.setVisibility(View.VISIBLE);

        this.buttonFinish.setVisibility(View.GONE);
        this.buttonRecovery.setVisibility(View.GONE);
        this.buttonDecompose.setVisibility(View.GONE);
        this.buttonCheckAll.setVisibility(View.GONE);
        // Page sliding is turned back on here and after recycle or decompose results, which
        // suggests the edit flow disables it.
        this.pager.refreshView.setSlidingEnable(true);
    }

    @Override
    public void onRefresh() {
        // needsLoad is cleared before the request goes out, so later refreshes take the
        // refreshList branch instead of sending another load.
        if (this.needsLoad && !this.loading) {
            this.showLoading();
            this.needsLoad = false;
            this.loadData();
        } else {
            this.refreshList();
        }
    }

    @Override
    public void loadData() {
        // Only the id is passed. The reply comes back to this window's onCmmandFinished under
        // 12005.
        GameProtocolUtil.getInstance().sendRequest(this, new int[] {12005});
    }

    /**
     * Collects checked items from the visible pager page only. Holders are indexed by page times 8
     * plus position, so page 2 checks holders 16 through 23. Missing holders are skipped, and an
     * empty list is returned if nothing is checked.
     */
    public ArrayList<ItemData> getCheckedItems() {
        ItemViewHolder holder;
        ArrayList<ItemData> treasures;

        treasures = new ArrayList<ItemData>();

        // Each page of the pager shows eight items.
        for (int i = 0; i < 8; i++) {
            holder = (ItemViewHolder)this.adapter.getHolder(this.pager.getCurrentPage() * 8 + i);

            if (holder != null && holder.checkBox.isChecked()) {
                treasures.add(holder.item);
            }
        }

        return treasures;
    }

    public WSPullRefreshViewPager getPager() {
        return this.pager;
    }

    /**
     * Runs once, on the first 12005 reply. It needs the buttons from createInnerView, since it
     * attaches a listener to each of the nine. The page count is taken from the shared 12005
     * protocol before the first refresh.
     */
    public final void setupPager() {
        this.adapter = new TreasureListAdapter(this.getTabHost(), this);
        this.pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2, this.adapter);

        this.pager.setEmptyText(R.string.S10906);
        this.pager.setLoadMoreListener(this);

        BagRequest protocol = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
        this.pager.setPageCount(protocol.pageCount);
        this.pager.refresh();
        this.setContentView(this.pager.getContentView());

        this.buttonReward.setOnClickListener(new PanelConfirmListener(this));
        this.buttonEdit.setOnClickListener(new BatchModeListener(this));
        this.buttonSort.setOnClickListener(new ConfirmClickListener(this));
        this.buttonSearch.setOnClickListener(new OpenRecordListener(this));
        this.buttonFilter.setOnClickListener(new ShowOptionsListener(this));
        this.buttonFinish.setOnClickListener(new RecycleSelectAllListener(this));
        this.buttonRecovery.setOnClickListener(new DecomposeClickListener(this));
        this.buttonDecompose.setOnClickListener(new DecomposeButtonListener(this));
        this.buttonCheckAll.setOnClickListener(new SelectAllToggleListener(this));
    }

    /**
     * Builds the sort popup with eight options in fixed index order: level, effect, reset and
     * time, each ascending then descending. Each option gets its own listener, and touches are
     * routed through DismissOnTouchListener.
     */
    public void createSortPopup() {
        this.sortPopupView = View.inflate(this.activity, R.layout.sort_popup_view, null);

        this.sortPopup = new PopupWindow(this.sortPopupView, -2, -2);
        this.sortPopup.setOutsideTouchable(true);
        this.sortPopup.setTouchable(true);
        this.sortPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.sortPopup.setTouchInterceptor(new DismissOnTouchListener(this));

        this.sortOptionViews = new ImageView[8];
        this.sortOptionViews[0] = (ImageView)this.sortPopupView.findViewById(R.id.level_ascending);
        this.sortOptionViews[1] = (ImageView)this.sortPopupView.findViewById(R.id.level_descending);
        this.sortOptionViews[2] = (ImageView)this.sortPopupView.findViewById(R.id.effect_ascending);
        this.sortOptionViews[3] = (ImageView)this.sortPopupView.findViewById(R.id.effect_descending);
        this.sortOptionViews[4] = (ImageView)this.sortPopupView.findViewById(R.id.reset_ascending);
        this.sortOptionViews[5] = (ImageView)this.sortPopupView.findViewById(R.id.reset_descending);
        this.sortOptionViews[6] = (ImageView)this.sortPopupView.findViewById(R.id.time_ascending);
        this.sortOptionViews[7] = (ImageView)this.sortPopupView.findViewById(R.id.time_descending);

        this.sortOptionViews[0].setOnClickListener(new LevelAscendingSortListener(this));
        this.sortOptionViews[1].setOnClickListener(new LevelDescendingSortListener(this));
        this.sortOptionViews[2].setOnClickListener(new EffectAscendingSortListener(this));
        this.sortOptionViews[3].setOnClickListener(new EffectDescendingSortListener(this));
        this.sortOptionViews[4].setOnClickListener(new ResetAscendingSortListener(this));
        this.sortOptionViews[5].setOnClickListener(new ResetDescendingSortListener(this));
        this.sortOptionViews[6].setOnClickListener(new TimeAscendingSortListener(this));
        this.sortOptionViews[7].setOnClickListener(new TimeDescendingSortListener(this));
    }

    /**
     * The popup must have been built by createSortPopup first. Its offset is two thirds of the
     * sort button's width across and the button height plus 10 up. A 90 by 40 button gives an
     * offset of 60 and 50.
     */
    public void showSortPopup() {
        this.sortPopup.showAtLocation(this.buttonSort, 83, this.buttonSort.getWidth() * 2 / 3, this.buttonSort.getHeight() + 10);
    }

    /**
     * Clears the cached view holders, so holders and checkbox states are rebuilt for the refreshed
     * data. The page count is then re-read from the 12005 protocol.
     */
    public final void refreshList() {
        BagRequest protocol;

        if (this.adapter != null) {
            protocol = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);

            if (this.adapter.viewHolders != null) {
                this.adapter.viewHolders.clear();
            }

            this.adapter.updatePageState();
            this.pager.refresh();
            this.pager.refreshView.onRefreshComplete();
            this.pager.setCurrentPage(this.needReload ? 0 : this.pager.getCurrentPage());
            this.pager.setPageCount(protocol.pageCount);

            // The indicator is only touched when the bag has items, so an empty bag skips page
            // selection.
            if (protocol.itemCount > 0) {
                this.pager.getIndicator().select(this.needReload ? 0 : this.pager.getCurrentPage());
            }
        }

        // The button bar and the check-all label are reset even when no adapter exists yet, so the
        // buttons from createInnerView must already be in place.
        this.buttonCheckAll.setText(R.string.S60020);
        this.buttonReward.setVisibility(View.VISIBLE);
        this.buttonEdit.setVisibility(View.VISIBLE);
        this.buttonFilter.setVisibility(View.VISIBLE);
        this.buttonSearch.setVisibility(View.VISIBLE);
        this.buttonSort.setVisibility(View.VISIBLE);

        this.buttonFinish.setVisibility(View.GONE);
        this.buttonRecovery.setVisibility(View.GONE);
        this.buttonDecompose.setVisibility(View.GONE);
        this.buttonCheckAll.setVisibility(View.GONE);

        this.needReload = false;
    }

    /**
     * Changes only the stored query for page 1 and marks the list for a reload. No request is sent
     * here.
     */
    public void sortBy(int column, int order) {
        this.treasureData.setSort(1, column, order);
        this.needReload = true;
        this.sortChanged = true;
    }

    /**
     * Like sortBy, it edits the query on treasureData and sets both flags without sending
     * anything.
     */
    public void search(String keyword) {
        this.treasureData.setKeyword(1, keyword);
        this.needReload = true;
        this.sortChanged = true;
    }

    /**
     * Sets the next page on the shared 12005 protocol before sending, so currentPage 3 requests
     * page 4.
     */
    @Override
    public void loadMore() {
        BagRequest protocolCmd = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
        protocolCmd.setPage(this.currentPage + 1);
        GameProtocolUtil.getInstance().sendRequest(this, new int[] {12005});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        int i, j;

        switch (command.commandId) {
            default:
                break;
            case 12005:
                // The reply replaces the stored bag data that sortBy and search later change.
                this.treasureData = (BagRequest)command;

                // A pager only exists after the first reply, so the first reply builds it and
                // every later one refreshes it.
                if (this.pager == null)
                    this.setupPager();
                else
                    this.refreshList();

                // currentPage is updated after the list refresh, from the page the server
                // returned.
                this.currentPage = this.treasureData.page;

                this.showContent();
                GameActivity.GAME_ACT.hidenLoading();
                break;
            case 12006: {
                BagRequest bag = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
                j = this.pager.getCurrentPage();
                // The bag page is the pager page divided by 3, plus 1, in integer division. Pager
                // pages 0 to 2 map to page 1 and page 7 maps to page 3.
                bag.setPage(j / 3 + 1);
                // Also requests 8005 alongside the bag reload. The 12009 branch reloads only the
                // bag, through loadData.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] {12005, 8005});
                this.pager.refreshView.setSlidingEnable(true);

                ArrayList<EquipInfo> items_s = new ArrayList();
                RecycleListRequest command_s = (RecycleListRequest)command;
                for (i = 0; i < command_s.rewardCount; i++) {
                    EquipInfo item = command_s.rewards.get(i);
                    // Each recycle reward is shown as type 4 and unselected in the reward dialog.
                    item.type = (byte)4;
                    item.selected = false;
                    items_s.add(item);
                }
                RewardDialog dialog = new RewardDialog(this.activity, items_s, (byte)0);
                dialog.showDialog();
                break;
            }
            case 12009: {
                BagRequest bag = (BagRequest)GameProtocolUtil.getInstance().createProtocol(12005);
                j = this.pager.getCurrentPage();
                bag.setPage(j / 3 + 1);
                this.loadData();
                this.pager.refreshView.setSlidingEnable(true);

                ArrayList<EquipInfo> items = new ArrayList();
                DecomposeListRequest command_d = (DecomposeListRequest)command;
                for (i = 0; i < command_d.rewardCount; i++) {
                    // Decompose rewards arrive as ServerInfo entries. Their url becomes the icon
                    // id, version (as a string) the name, and port the count.
                    ServerInfo item_gift = command_d.rewards.get(i);
                    EquipInfo item_d = new EquipInfo();
                    item_d.iconId = item_gift.url;
                    item_d.name = String.valueOf(item_gift.version);
                    item_d.type = (byte)4;
                    item_d.count = item_gift.port;
                    item_d.selected = false;
                    items.add(item_d);
                }

                RewardDialog dialog = new RewardDialog(this.activity, items, (byte)0);
                dialog.showDialog();
            }
        }
    }
}
