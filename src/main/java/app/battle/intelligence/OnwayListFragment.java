/*
 * Shows one page of list type 0 from the protocol 19008 object in a pull-to-refresh list with a
 * page bar, with a remaining-time countdown on each row. Pull gestures and page bar picks both go
 * through loadPage, which sends a type 0 request; onCmmandFinished then rebinds the list, ends the
 * pull, recomputes the pull directions and hides the loading indicator. Each SecondClock tick
 * calls update, which decrements the shown entries in place and re-requests the current page when
 * one runs out, until onHide clears the list and removes the observer.
 */
package app.battle.intelligence;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.PullListView;
import app.ui2.constants.IntelConstants;
import app.event.SecondClock;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceData;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OnwayListFragment extends BaseWindow implements PullToRefreshBase.OnRefreshListener2<ListView>, CommandListener, Observer {
    /**
     * After OnwayAdapter.reload this is the same list object as info.listsByType.get(0), not a
     * copy. The countdown in update therefore changes the entries held by info, and the clear in
     * onHide empties this list too.
     */
    public List<IntelItem> onwayList;
    public OnwayAdapter adapter;
    /**
     * Re-fetched from GameProtocolUtil on every reload; loadPage and update write request
     * parameters into it before sending command 19008.
     */
    public IntelligenceData info;
    public PullListView pullRefresh;
    public PageBottomBar pageView;

    public OnwayListFragment(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);
        this.setTitleResource(R.string.S10334);
        this.info = (IntelligenceData)GameProtocolUtil.getInstance().createProtocol(19008);
        // Unlike IntelligenceListFragment, the observer is added with addObserver and no event
        // code; onHide deletes it.
        SecondClock.getInstance().addObserver(this);
    }

    @Override
    public View createInnerView() {
        this.pageView = new PageBottomBar(this.activity);
        this.updatePullMode();
        this.pageView.setOnPageChangeListener(new OnwayPageListener(this));
        this.updatePageState();
        return this.pageView.getRootView();
    }

    @Override
    public void onHide() {
        // With list type 0 cleared, any tick that still arrives finds no entries to count down.
        this.info.listsByType.get(0).clear();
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
        // Command completion ends here, so each reply re-fetches info before the rows are rebound.
        this.reload();
    }

    /**
     * Follows the same rules as IntelligenceListFragment: page 1 of 1 gives manual refresh only, 1
     * of 4 gives pull from end for the next page, 2 of 4 gives both, and 4 of 4 gives pull from
     * start for the previous page. A page count of 0 matches no branch and keeps the current mode.
     */
    public final void updatePullMode() {
        if(this.pullRefresh != null) {
            int currentPage = this.info.currentPage;
            int totalPages = this.info.pageCount;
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
     * Needs pageView from createInnerView; copies info's current page and page count onto the bar.
     */
    public final void updatePageState() {
        this.pageView.setCurrentPage(this.info.currentPage);
        this.pageView.setPageCount(this.info.pageCount);
    }

    /**
     * Re-fetches info from GameProtocolUtil, points the adapter at its type 0 list and refreshes
     * the view. The adapter check covers calls made before createContentView has built the list.
     */
    public void reload() {
        this.info = (IntelligenceData)GameProtocolUtil.getInstance().createProtocol(19008);
        if(this.adapter != null) {
            this.adapter.reload();
            this.pullRefresh.refresh();
        }

        this.updatePageState();
    }

    // Moves to the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.loadPage(this.info.currentPage + 1);
    }

    // Moves to the previous page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.loadPage(this.info.currentPage - 1);
    }

    /**
     * Sends a type 0 request only for a page other than the current one within 1..pageCount; at
     * page 1 of 1, a pull to page 0 or 2 sends nothing. The loading indicator shown here is hidden
     * in onCmmandFinished.
     */
    public final void loadPage(int page) {
        if(page != this.info.currentPage && page > 0 && page <= this.info.pageCount) {
            GameActivity.GAME_ACT.showLoading();
            this.info.setRequest((byte)0, page);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 19008:
                this.onRefresh();
                this.pullRefresh.completeRefresh();
                this.updatePullMode();
                GameActivity.GAME_ACT.hidenLoading();
            default:
        }
    }

    // Counts down the remaining seconds; reloads the page once an entry runs out
    @Override
    public void update(Observable observable, Object data) {
        // Only entries with remainSeconds at 0 or above and a type of 0 or above count down. When
        // one drops below zero, for example from 0 to -1, the list is rebound and the current page
        // is requested again, and the tick ends there, so later entries skip this decrement.
        if(this.onwayList != null) {
            for(int index = 0; index < this.onwayList.size(); ++index) {
                IntelItem item = this.onwayList.get(index);
                if(item.remainSeconds >= 0L && item.type >= 0) {
                    this.onwayList.get(index).remainSeconds -= 1L;
                    if(this.onwayList.get(index).remainSeconds < 0L) {
                        if(this.adapter != null) {
                            this.adapter.reload();
                            this.pullRefresh.refresh();
                        }

                        // Requests the same page again with type 0; the reply comes back through
                        // onCmmandFinished, which rebinds the list and hides this loading
                        // indicator.
                        GameActivity.GAME_ACT.showLoading();
                        this.info.setRequest((byte)0, this.info.currentPage);
                        GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
                        return;
                    }
                }
            }

            // No entry ran out, so rebind to show each row's decremented time.
            if(this.adapter != null) {
                this.adapter.reload();
                this.pullRefresh.refresh();
            }

        }
    }

    @Override
    public View createContentView() {
        this.pullRefresh = new PullListView();
        // The adapter's constructor calls reload, so info must already be set, which the
        // constructor guarantees.
        this.adapter = new OnwayAdapter();
        this.pullRefresh.setAdapter(this.adapter);
        this.pullRefresh.setEmptyTextRes(R.string.no_onway_info);
        this.pullRefresh.updateEmptyState();
        this.pullRefresh.setOnRefreshListener(this);
        return this.pullRefresh.getRootView();
    }

    class OnwayAdapter extends BaseAdapter {
        /**
         * Size cached by the last getCount call.
         */
        public int count;
        final OnwayListFragment owner = OnwayListFragment.this;

        public OnwayAdapter() {
            this.reload();
        }

        public void reload() {
            // Takes the list from info as is; a missing list becomes an empty one, so getCount
            // never works on null.
            OnwayListFragment.this.onwayList = OnwayListFragment.this.info.listsByType.get(0);
            if(OnwayListFragment.this.onwayList == null) {
                OnwayListFragment.this.onwayList = new ArrayList();
            }

        }

        /**
         * Sets three of the row texts to one color; getView then overrides the type text with
         * golden.
         */
        public final void setTextColors(OnwayAdapter.OnwayViewHolder holder, int color) {
            holder.intelTypeText.setTextColor(color);
            holder.intelStateText.setTextColor(color);
            holder.targetTypeText.setTextColor(color);
        }

        @Override
        public int getCount() {
            this.count = OnwayListFragment.this.onwayList.size();
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the item.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameActivity activity = OnwayListFragment.this.activity;
            OnwayAdapter.OnwayViewHolder holder;
            // View holder pattern: inflate and look up the child views once, then reuse them from
            // the tag for recycled rows.
            if(convertView == null) {
                convertView = View.inflate(activity, R.layout.intelligence_list_item_army, (ViewGroup)null);
                holder = new OnwayAdapter.OnwayViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.img_intell_icon);
                holder.intelTypeText = (TextView)convertView.findViewById(R.id.txt_intell_type);
                holder.intelStateText = (TextView)convertView.findViewById(R.id.txt_intell_state);
                holder.targetIcon = (ImageView)convertView.findViewById(R.id.img_target_icon);
                holder.targetTypeText = (TextView)convertView.findViewById(R.id.txt_target_type);
                holder.targetPosText = (TextView)convertView.findViewById(R.id.txt_target_pos);
                holder.remainTimeText = (TextView)convertView.findViewById(R.id.txt_remain_time);
                holder.destinationLayout = convertView.findViewById(R.id.layout_destination);
                convertView.setTag(holder);
            } else {
                holder = (OnwayAdapter.OnwayViewHolder)convertView.getTag();
            }

            IntelItem item = OnwayListFragment.this.onwayList.get(position);
            int[] typeNames = IntelConstants.typeNames;
            // item.type indexes typeIcons and typeNames, so it must lie within both arrays.
            ImageLoader.displayImage(IntelConstants.typeIcons[item.type], ImageCategory.intelligence, holder.icon);
            holder.intelTypeText.setText(typeNames[item.type]);
            // Type 5 rows hide the destination layout; other rows fill it and make it visible
            // again for recycled rows.
            if(item.type == 5) {
                holder.destinationLayout.setVisibility(View.INVISIBLE);
            } else {
                IntelligenceViews.loadTargetIcon(holder.targetIcon, item.targetType, item.targetIconKey);
                String targetText;
                // A negative targetType shows the S10198 string in place of targetName.
                if(item.targetType >= 0) {
                    targetText = item.targetName;
                } else {
                    targetText = activity.getText(R.string.S10198).toString();
                }

                holder.targetTypeText.setText(targetText);
                // Coordinates are written only when posX is 0 or more.
                if(item.posX >= 0) {
                    holder.targetPosText.setText("[" + item.posX + "," + item.posY + "]");
                }

                holder.destinationLayout.setVisibility(View.VISIBLE);
            }

            int[] stateNames = IntelConstants.statusNames;
            // Negative states fall back to stateNames[4].
            if(item.state >= 0) {
                holder.intelStateText.setText(stateNames[item.state]);
            } else {
                holder.intelStateText.setText(stateNames[4]);
            }

            // Order matters: the shared white goes first, so the golden set next is the color the
            // type text keeps.
            this.setTextColors(holder, activity.getResources().getColor(R.color.white));
            holder.intelTypeText.setTextColor(activity.getResources().getColor(R.color.golden));
            // The listener stores only the position and looks the item up in onwayList when
            // clicked.
            convertView.setOnClickListener(new OnwayItemClickListener(this, position));
            // remainSeconds is turned into milliseconds for formatHmsText, so 90 seconds becomes
            // 90000. The text is shown only while more than 0 seconds remain, so a row at 0 hides
            // its time.
            holder.remainTimeText.setText(UiHelper.formatHmsText(item.remainSeconds * 1000L));
            if(item.remainSeconds > 0L) {
                holder.remainTimeText.setVisibility(View.VISIBLE);
            } else {
                holder.remainTimeText.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Child views of one row, found once in getView and kept in the row's tag.
         */
        class OnwayViewHolder {
            public ImageView icon;
            public ImageView targetIcon;
            public TextView intelTypeText;
            public TextView intelStateText;
            public TextView targetTypeText;
            public TextView targetPosText;
            public TextView remainTimeText;
            public View destinationLayout;

            public OnwayViewHolder() {
            }
        }
    }
}
