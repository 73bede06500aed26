/*
 * Paged list of groups with join and apply buttons on each row, backed by the protocol 5008 data
 * under key 0. The list is built lazily: onShow or onRefresh sends 5008 on first use, and the
 * first 5008 reply creates the pull list through initDialog. Later replies end the pull gesture;
 * then refreshList reads the page back and updates the header, and updatePullMode picks which
 * pulls are allowed. Pulling requests the next or previous page. The my-group button sends 5010,
 * whose reply either shows a toast or requests the page it names.
 */
package app.union.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import android.view.View.OnClickListener;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRankEntry;
import app.command.union.DiplomacyListPacket;
import app.command.union.GroupEntry;
import app.command.union.JoinPacket;
import app.command.union.RankConfig;
import app.command.player.PlayerInfo;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.TroopData;
import app.city.rule.model.ItemEntry;
import app.mainui.MainUi;
import app.ui.window.LoadingWindow;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

public class TorvaNorListFragment extends LoadingWindow implements OnClickListener, MarkerType ,
                                                                        PullToRefreshBase.OnRefreshListener2<ListView> {

    public PlayerInfo playerData;
    public PullListView refreshHelper;
    public final int initialPage;
    public GroupEntry pageInfo;
    public final TorvaNorAdapter adapter;
    public Button myGroupButton , findByNameButton , findByRankButton;
    public PageBottomBar headerView;

    /**
     * TorvaNorApplyClickListener sets pendingRequest and mode; dispatchPendingRequest passes
     * pendingRequest on only while mode is 1.
     */
    public TroopData pendingRequest;
    public byte mode;
    public ItemEntry searchHelper;

    public TorvaNorListFragment() {
        playerData = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        initialPage = 1;
        setTitleResource(R.string.S171);
        DiplomacyListPacket diplomacyData = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        // Key (byte) 0 selects the page used throughout; refreshList and the pull requests use the
        // same key.
        pageInfo = diplomacyData.groupsByType.get((byte) 0);
        adapter = new TorvaNorAdapter();
    }

    @Override
    public View createInnerView() {
        headerView = new PageBottomBar(activity);
        View bottomView = View.inflate(activity, R.layout.army_group_bottom, null);
        myGroupButton = (Button) bottomView.findViewById(R.id.my_army_group_button);
        myGroupButton.setText(R.string.nv01s100);
        myGroupButton.setOnClickListener(this);
        myGroupButton.setVisibility(View.VISIBLE);

        findByNameButton = (Button) bottomView.findViewById(R.id.find_by_name);
        findByNameButton.setText(R.string.S10917);
        findByNameButton.setOnClickListener(new ShowTreasureClickListener(this));

        findByRankButton = (Button) bottomView.findViewById(R.id.find_by_rank);
        findByRankButton.setText(R.string.S10916);
        findByRankButton.setOnClickListener(new FindByRankClickListener(this));

        headerView.setOnPageChangeListener(new RankRefreshCallback(this));
        // An torvaNorId of -1 is treated as having no group, here and in getView.
        if (playerData.torvaNorId == -1L) {
            myGroupButton.setVisibility(View.GONE);
        }

        // The header starts from the current pageInfo; refreshList sets both values again after
        // each 5008 reply.
        int currentPage = this.pageInfo.currentPage;
        int pageCount = this.pageInfo.pageCount;
        headerView.setCurrentPage(currentPage);
        headerView.setPageCount(pageCount);
        // Does nothing while refreshHelper is null; onCmmandFinished calls it again after every
        // 5008 reply.
        updatePullMode();
        headerView.setContentView(bottomView);
        return headerView.getRootView();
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
        // needsLoad is cleared before loadData so that a repeated show does not send a second
        // first-load request; once the list exists, later shows only redraw it from cached data.
        if (this.needsLoad && !this.loading) {
            this.showLoading();
            this.needsLoad = false;
            this.loadData();
        } else if (null != this.refreshHelper) {
            this.refreshList();
        }
    }


    @Override
    public void onRefresh() {
        // Same choice as onShow: a first load if one is still due, otherwise a redraw from cached
        // data, and nothing at all if no load is due and the list does not exist yet.
        if (this.needsLoad && !this.loading) {
            this.showLoading();
            this.needsLoad = false;
            this.loadData();
        } else if (null != this.refreshHelper) {
            this.refreshList();
        }
    }

    @Override
    public void loadData() {
        DiplomacyListPacket req = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        // The reply comes back to onCmmandFinished because this fragment is passed as the
        // listener.
        req.reset(0);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});

    }

    public void initDialog() {
        // Called only from onCmmandFinished on the first 5008 reply; the adapter created in the
        // constructor is attached to the list here.
        this.refreshHelper = new PullListView();
        this.refreshHelper.setEmptyTextRes(R.string.S09958);
        this.refreshHelper.setOnRefreshListener(this);
        this.refreshHelper.setAdapter(adapter);
        this.refreshHelper.setDividerHeight(0);
        setContentView(refreshHelper.getRootView());
    }

    public final void updatePullMode() {
        if (null == this.refreshHelper) {
            return;
        }

        final int currentPage = this.pageInfo.currentPage;
        final int pageCount = this.pageInfo.pageCount;

        // Page 1 of 1 allows only manual refresh. Page 1 of 3 pulls from the end only (next page),
        // page 2 of 3 pulls both ways, and page 3 of 3 pulls from the start only (previous page).
        // Cases matching no branch, such as page 0 of 0 or page 1 of 0, leave the mode as it was.
        if (currentPage==1&&pageCount==1) {
            this.refreshHelper.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        } else if (currentPage <= 1 && currentPage < pageCount) {
            this.refreshHelper.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (currentPage > 1 && currentPage < pageCount) {
            this.refreshHelper.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (currentPage >= pageCount && currentPage > 1) {
            this.refreshHelper.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void refreshList() {
        DiplomacyListPacket req = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        // The page is read again after each reply, because the pull and 5010 paths request other
        // pages.
        this.pageInfo = req.groupsByType.get((byte) 0);
        this.adapter.notifyDataSetChanged();
        // Jumps to the top whenever rows exist. Then pendingSelection, if above 0, moves the list
        // to that row once and is reset to -1 so the next refresh does not repeat it.
        if (adapter.getCount() > 0) {
            refreshHelper.setSelection(0);
        }
        refreshHelper.updateEmptyState();
        headerView.showDisplayMode();

        int currentPage = this.pageInfo.currentPage;
        int pageCount = this.pageInfo.pageCount;
        headerView.setCurrentPage(currentPage);
        headerView.setPageCount(pageCount);
        if (req.pendingSelection > 0) {
            refreshHelper.setSelection(req.pendingSelection);
            req.pendingSelection = -1;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        DiplomacyListPacket req = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        req.reset(0);
        // Requests the page after the current one, e.g. page 2 from page 1; updatePullMode allows
        // pulling from the end only while currentPage is below pageCount.
        req.requestPage((byte) 0, this.pageInfo.currentPage + 1);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
    }

    public void dispatchPendingRequest(MessageHandler creator) {
        // Runs the handler only while mode is 1, which TorvaNorApplyClickListener sets just before
        // calling.
        if (this.mode == 1) {
            creator.handle(this.pendingRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        GameActivity.GAME_ACT.showLoading();
        DiplomacyListPacket req = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
        req.reset(0);
        // Requests the page before the current one; updatePullMode allows pulling from the start
        // only when currentPage is above 1, so from page 3 this requests page 2.
        req.requestPage((byte) 0, this.pageInfo.currentPage - 1);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
    }

    @Override
    public void onClick(View v) {
        // Only the my-group button is handled here. Clicks are ignored while loading, and a
        // request goes out only when config 5001 lists exactly one group, whose rankNumber is sent
        // with 5010.
        if (v.getId() == this.myGroupButton.getId()) {
            SoundPlayer.play((byte) 0);
            if (this.loading) {
                return;
            }

            RankConfig config = (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
            if (config.count == 1) {
                this.showLoading();
                TorvaNorRankEntry group = config.groups.get(0);
                JoinPacket req = (JoinPacket) GameProtocolUtil.getInstance().createProtocol(5010);
                req.setGroupRank(group.rankNumber);
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{5010});
            }
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 5008:
                // The first reply builds the pull list; later replies end the pull gesture in
                // progress before the list is refreshed from the new data.
                if (null == this.refreshHelper) {
                    initDialog();
                } else {
                    refreshHelper.completeRefresh();
                }
                refreshList();
                this.showContent();
                GameActivity.GAME_ACT.hidenLoading();
                this.updatePullMode();
                break;
            case 5010:
                JoinPacket info = (JoinPacket) command;
                // With pageIndex 0, only the content is shown with a toast. Any other value
                // requests that page through 5008, using the reply's start and end pages as the
                // range, and the case above handles the reply.
                if (info.pageIndex == 0) {
                    this.showContent();
                    MainUi.getInstance().animToast.show(R.string.S50040);
                } else {
                    DiplomacyListPacket data = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(5008);
                    data.reset(0);
                    data.setPageRange(info.startPage,info.endPage);
                    data.requestPage((byte) 0, info.pageIndex);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
                }
                break;
            default:return;
        }
    }

    class TorvaNorAdapter extends BaseAdapter {
        final TorvaNorListFragment fragment = TorvaNorListFragment.this;
        
        @Override
        public int getCount() {
            // The row count comes from pageInfo.count, not items.size(), so count must not exceed
            // the number of items, which getItem and getView index by position.
            return this.fragment.pageInfo.count;
        }

        @Override
        public Object getItem(int position) {
            return this.fragment.pageInfo.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Rows are recycled: a new view creates its holder once, and a reused view gets its
            // holder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.union_list_item, null);
                holder = new ViewHolder();
                // This order fixes the textViews indexes: 0 rank, 1 name, 2 leader, 3 reputation,
                // 4 member count, as filled below.
                int[] textResIds = new int[] {
                        R.id.rank_torvanor_item_ranking,
                        R.id.rank_torvanor_item_torvanor,
                        R.id.rank_torvanor_item_header,
                        R.id.rank_torvanor_item_reputation,
                        R.id.rank_torvanor_item_members};
                holder.textViews = new TextView[textResIds.length];
                for (int i = 0; i < textResIds.length; i++) {
                    holder.textViews[i] = (TextView) convertView.findViewById(textResIds[i]);
                }
                holder.logoView = (ImageView) convertView.findViewById(R.id.rank_torvanor_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TorvaNorRankEntry groupInfo = this.fragment.pageInfo.items.get(position);

            ImageLoader.displayImage(groupInfo.badgeUrl, ImageCategory.badget, holder.logoView);
            holder.textViews[0].setText("" + groupInfo.rankNumber);
            holder.textViews[1].setText(groupInfo.name);
            holder.textViews[2].setText(groupInfo.leaderName);
            holder.textViews[3].setText(UiHelper.formatGroupedNumber(groupInfo.reputation));
            holder.textViews[4].setText("" + groupInfo.memberCount);

            // Listeners are bound again on every call because recycled rows change position; the
            // buttons are looked up again each time and stored in the holder.
            convertView.setOnClickListener(new ItemDetailClickListener(this, position));
            holder.joinButton = (ImageButton) convertView.findViewById(R.id.union_join_btn);
            holder.joinButton.setOnClickListener(new TorvaNorInfoClickListener(this, position));

            holder.applyButton = (ImageButton) convertView.findViewById(R.id.union_apply_btn);
            holder.applyButton.setOnClickListener(new TorvaNorApplyClickListener(this, position));

            // A player without a group (-1) sees one of the two buttons, chosen by canJoin; a
            // member of any group sees neither.
            if (this.fragment.playerData.torvaNorId == -1) {
                if (groupInfo.canJoin == 1) {      // 可以自由加入
                    holder.applyButton.setVisibility(View.GONE);
                    holder.joinButton.setVisibility(View.VISIBLE);
                } else {                            // 不可自由加入
                    holder.applyButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setVisibility(View.GONE);
                }
            } else {
                holder.applyButton.setVisibility(View.GONE);
                holder.joinButton.setVisibility(View.GONE);
            }
            // Even positions use the light selector and odd ones the dark one, e.g. rows 0 and 2
            // are light and row 1 is dark.
            convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
            return convertView;
        }

        class ViewHolder {
            public TextView[] textViews;
            public ImageView logoView;
            public ImageButton joinButton, applyButton;
        }
    }
}
