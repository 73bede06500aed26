/*
 * Shows one page of intel entries in a pull-to-refresh list with a page bar, in one of two modes
 * fixed at construction: spy mode reads list type 2 of the protocol 19008 object, otherwise it
 * reads detail type 4 of the protocol 19010 object. A pull sends a request for the neighbouring
 * page. When that command finishes, onCmmandFinished rebinds the rows, ends the pull, recomputes
 * the allowed pull directions and hides the loading indicator. A SecondClock observer also calls
 * onRefresh on each notification until onHide removes it.
 */
package app.battle.intelligence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.PullListView;
import app.ui2.constants.IntelConstants;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyInfo;
import app.command.army.DetailInfo;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceData;
import app.ui.anim.PageBottomBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class IntelligenceListFragment extends BaseWindow implements Observer, PullToRefreshBase.OnRefreshListener2<ListView>, CommandListener {
    /**
     * Rows shown by the adapter, rebuilt in place by IntelAdapter.reload, which clears the list
     * first so repeated reloads never duplicate entries.
     */
    public ArrayList<IntelItem> intelList;
    public IntelAdapter adapter;
    public PageBottomBar pageView;
    public PullListView pullRefresh;
    public final int typeId;
    /**
     * Chooses between spyInfo and armyInfo; only the chosen one is assigned and the other stays
     * null, so every branch below tests isSpy before touching either.
     */
    public boolean isSpy;
    public IntelligenceData spyInfo;
    public ArmyInfo armyInfo;

    public IntelligenceListFragment(BaseWindow parent, boolean spy) {
        super(GameActivity.GAME_ACT, parent);
        this.typeId = 1;
        this.isSpy = spy;
        this.setTitleResource(R.string.S10272);
        if(spy) {
            this.spyInfo = (IntelligenceData)GameProtocolUtil.getInstance().createProtocol(19008);
        } else {
            this.armyInfo = (ArmyInfo)GameProtocolUtil.getInstance().createProtocol(19010);
        }

        // Registers under EventCodes.CODE_10 so update calls onRefresh on each notification;
        // onHide deletes this observer, so refreshing stops once the window is hidden.
        SecondClock.getInstance().putObserver(EventCodes.CODE_10, this);
    }

    @Override
    public View createInnerView() {
        this.pageView = new PageBottomBar(this.activity);
        // Returns at once if createContentView has not yet made pullRefresh; updatePageState then
        // copies the current page and page count onto the new bar.
        this.updatePullMode();
        this.pageView.setOnPageChangeListener(new ReportPageChangeListener(this));
        this.updatePageState();
        return this.pageView.getRootView();
    }

    @Override
    public void onHide() {
        if(this.isSpy) {
            // Empties list type 2 of the spy protocol object; nothing is cleared in army mode.
            this.spyInfo.listsByType.get(2).clear();
        }

        SecondClock.getInstance().deleteObserver(this);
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
        if(this.isSpy) {
            this.spyInfo = (IntelligenceData)GameProtocolUtil.getInstance().createProtocol(19008);
        } else {
            this.armyInfo = (ArmyInfo)GameProtocolUtil.getInstance().createProtocol(19010);
        }

        if(this.adapter != null) {
            this.adapter.reload();
            this.pullRefresh.refresh();
        }

        this.updatePageState();
    }

    /**
     * Picks the allowed pull gestures from the page numbers; pulling from the end loads the next
     * page and pulling from the start loads the previous one. For example, page 1 of 1 gives
     * manual refresh only, 1 of 3 gives pull from end, 2 of 3 gives both and 3 of 3 gives pull
     * from start. With 0 pages no branch matches and the mode is left unchanged.
     */
    public final void updatePullMode() {
        if(this.pullRefresh != null) {
            int currentPage;
            int totalPages;
            if(this.isSpy) {
                currentPage = this.spyInfo.currentPage;
                totalPages = this.spyInfo.pageCount;
            } else {
                currentPage = this.armyInfo.currentPage;
                totalPages = this.armyInfo.pageCount;
            }

            if(currentPage == 1 && totalPages == 1) {
                this.pullRefresh.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
            } else if(currentPage <= 1 && currentPage < totalPages) {
                this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else if(currentPage > 1 && currentPage < totalPages) {
                this.pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            } else if(currentPage >= totalPages && currentPage > 1) {
                this.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }
    }

    /**
     * Needs pageView, which createInnerView creates; copies the active protocol object's page
     * numbers onto the bar.
     */
    public final void updatePageState() {
        if(this.isSpy) {
            this.pageView.setCurrentPage(this.spyInfo.currentPage);
            this.pageView.setPageCount(this.spyInfo.pageCount);
        } else {
            this.pageView.setCurrentPage(this.armyInfo.currentPage);
            this.pageView.setPageCount(this.armyInfo.pageCount);
        }

    }

    // Moves to the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(this.isSpy) {
            this.loadSpyPage(this.spyInfo.currentPage + 1);
        } else {
            this.loadArmyPage(this.armyInfo.currentPage + 1);
        }

    }

    // Moves to the previous page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(this.isSpy) {
            this.loadSpyPage(this.spyInfo.currentPage - 1);
        } else {
            this.loadArmyPage(this.armyInfo.currentPage - 1);
        }

    }

    /**
     * Sends a type 2 request only when the page differs from the current one and lies in
     * 1..pageCount; for example, at page 3 of 3 a request for page 4 is dropped and nothing is
     * sent. The loading indicator shown here is hidden in onCmmandFinished once command 19008
     * finishes.
     */
    public final void loadSpyPage(int page) {
        if(page != this.spyInfo.currentPage && page > 0 && page <= this.spyInfo.pageCount) {
            GameActivity.GAME_ACT.showLoading();
            this.spyInfo.setRequest((byte)2, page);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
        }

    }

    /**
     * Applies the same checks as loadSpyPage, but sends type 4 with command 19010, matching the
     * detail type that IntelAdapter.reload reads in army mode.
     */
    public final void loadArmyPage(int page) {
        if(page != this.armyInfo.currentPage && page > 0 && page <= this.armyInfo.pageCount) {
            GameActivity.GAME_ACT.showLoading();
            this.armyInfo.setRequest((byte)4, page);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{19010});
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 19008:
            case 19010:
                this.onRefresh();
                this.pullRefresh.completeRefresh();
                this.updatePullMode();
                GameActivity.GAME_ACT.hidenLoading();
            default:
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Runs on each SecondClock notification; reloads the rows and the page bar but sends no
        // request.
        this.onRefresh();
    }

    @Override
    public View createContentView() {
        this.pullRefresh = new PullListView();
        // The adapter's constructor calls reload at once, so spyInfo or armyInfo must already be
        // set, which the constructor guarantees.
        this.adapter = new IntelAdapter();
        this.pullRefresh.setDividerHeight(0);
        this.pullRefresh.setAdapter(this.adapter);
        this.pullRefresh.setEmptyTextRes(R.string.no_war_info);
        this.pullRefresh.updateEmptyState();
        this.pullRefresh.setOnRefreshListener(this);
        return this.pullRefresh.getRootView();
    }

    /**
     * Adapter over the outer window's intelList; it keeps no rows of its own.
     */
    class IntelAdapter extends BaseAdapter {
        final IntelligenceListFragment owner = IntelligenceListFragment.this;
        public IntelAdapter() {
            // intelList must exist before reload, which starts by clearing it.
            IntelligenceListFragment.this.intelList = new ArrayList();
            this.reload();
        }

        public void reload() {
            IntelligenceListFragment.this.intelList.clear();
            int index;
            if(IntelligenceListFragment.this.isSpy) {
                // Spy mode copies the IntelItem references from list type 2 as they are; army mode
                // wraps each DetailInfo of type 4 in a new IntelItem.
                List<IntelItem> spyList = IntelligenceListFragment.this.spyInfo.listsByType.get(2);

                for(index = 0; index < spyList.size(); ++index) {
                    IntelItem item = spyList.get(index);
                    IntelligenceListFragment.this.intelList.add(item);
                }
            } else {
                ArrayList<DetailInfo> details = IntelligenceListFragment.this.armyInfo.detailsByType.get(4);

                for(index = 0; index < details.size(); ++index) {
                    IntelligenceListFragment.this.intelList.add(new IntelItem(details.get(index)));
                }
            }

        }

        @Override
        public int getCount() {
            return IntelligenceListFragment.this.intelList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the IntelItem; getView reads intelList directly.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EnemyInfoHolder holder;
            // View holder pattern: inflate and look up the child views once, then take them from
            // the tag when the list hands back a recycled row.
            if(convertView == null) {
                convertView = View.inflate(IntelligenceListFragment.this.activity, R.layout.intelligence_list_item_army, (ViewGroup)null);
                holder = new EnemyInfoHolder();
                holder.enemyIcon = (ImageView)convertView.findViewById(R.id.img_intell_icon);
                holder.enemyName = (TextView)convertView.findViewById(R.id.txt_intell_type);
                holder.targetName = (TextView)convertView.findViewById(R.id.txt_intell_state);
                holder.statusIcon = (ImageView)convertView.findViewById(R.id.img_target_icon);
                holder.statusText = (TextView)convertView.findViewById(R.id.txt_target_type);
                holder.timeText = (TextView)convertView.findViewById(R.id.txt_target_pos);
                holder.rootView = convertView.findViewById(R.id.llayout_remain_time);
                holder.posText = (TextView)convertView.findViewById(R.id.txt_remain_time);
                holder.upperLayout = (LinearLayout)convertView.findViewById(R.id.layout_destination);
                convertView.setTag(holder);
            } else {
                holder = (EnemyInfoHolder)convertView.getTag();
            }

            IntelItem item = IntelligenceListFragment.this.intelList.get(position);
            int[] typeNames = IntelConstants.typeNames;
            // item.type indexes both typeIcons and typeNames, so it must lie within both arrays.
            ImageLoader.displayImage(IntelConstants.typeIcons[item.type], ImageCategory.intelligence, holder.enemyIcon);
            holder.enemyName.setText(typeNames[item.type]);
            // Type 5 rows hide the upper layout. Other rows fill the target icon, name and
            // coordinates and make the layout visible again, which a recycled row needs after
            // showing a type 5 item.
            if(item.type == 5) {
                holder.upperLayout.setVisibility(View.INVISIBLE);
            } else {
                IntelligenceViews.loadTargetIcon(holder.statusIcon, item.targetType, item.targetIconKey);
                String targetText;
                // A negative targetType shows the S10198 string instead of the item's targetName.
                if(item.targetType >= 0) {
                    targetText = item.targetName;
                } else {
                    targetText = IntelligenceListFragment.this.activity.getText(R.string.S10198).toString();
                }

                holder.statusText.setText(targetText);
                // A negative posX clears the text so a recycled row does not keep the previous
                // item's coordinates.
                if(item.posX >= 0) {
                    holder.timeText.setText("[" + item.posX + "," + item.posY + "]");
                } else {
                    holder.timeText.setText("");
                }

                holder.upperLayout.setVisibility(View.VISIBLE);
            }

            int[] stateNames = IntelConstants.statusNames;
            // Negative states fall back to stateNames[4].
            if(item.state >= 0) {
                holder.targetName.setText(stateNames[item.state]);
            } else {
                holder.targetName.setText(stateNames[4]);
            }

            IntelligenceViews.setTextColors(holder, IntelligenceListFragment.this.activity.getResources().getColor(R.color.red));
            // A new listener is attached on every bind, so a recycled row points at its current
            // item.
            convertView.setOnClickListener(new ReportClickListener(this, item));
            // The remaining-time block is always hidden in this list.
            holder.rootView.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }
}
