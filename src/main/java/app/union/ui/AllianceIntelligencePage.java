/*
 * Paged list window for the alliance intelligence entries held by the protocol object for command
 * 5014. createContentView builds the pull-to-refresh list and its adapter, and createInnerView
 * then builds the page bar, wires the pull and page-switch listeners and sets the pull modes, so
 * it needs the list to exist already. When command 5014 finishes, the window either refreshes the
 * list and page bar from allianceInfo or shows the server message, and it hides the loading
 * indicator in both cases. The adapter reads its rows from allianceInfo.entries and picks that
 * list up again on every notifyDataSetChanged.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.union.AllianceIntelligenceData;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

public class AllianceIntelligencePage extends BaseWindow
        implements CommandListener {
    /**
     * Fetched once per window. The adapter, updatePagingState and onRefresh all read rows and page
     * numbers from it, and onCmmandFinished reacts only to the same command id, 5014.
     */
    public final AllianceIntelligenceData allianceInfo =
            (AllianceIntelligenceData) GameProtocolUtil.getInstance()
                    .createProtocol(5014);
    public PullListView refreshView;
    public PageBottomBar pageBar;
    public IntelligenceAdapter adapter;

    public AllianceIntelligencePage() {
        super(GameActivity.GAME_ACT, null);

        setTitleResource(R.string.S09458);
    }

    /**
     * Must run before createInnerView, because it assigns refreshView, which createInnerView and
     * updatePagingState use without a null check.
     */
    @Override
    public View createContentView() {
        adapter = new IntelligenceAdapter();

        refreshView = new PullListView();
        refreshView.setDividerHeight(0);
        refreshView.setEmptyTextRes(R.string.S340);
        refreshView.setAdapter(adapter);
        // Sets the empty text (S340) up front, so an empty entries list already shows it before
        // any response arrives.
        refreshView.updateEmptyState();

        return refreshView.getRootView();
    }

    /**
     * Both listeners receive this window, so page requests triggered by pulling or switching pages
     * can route their results back through onCmmandFinished.
     */
    @Override
    public View createInnerView() {
        pageBar = new PageBottomBar(activity);
        refreshView.setOnRefreshListener(new PageRefreshListener2(this));
        pageBar.setOnPageChangeListener(new PageSwitchListener(this));
        updatePagingState();
        return pageBar.getRootView();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {
        // pageBar and adapter stay null until the inner and content views are built, so a refresh
        // that arrives earlier skips the matching steps instead of failing.
        if (pageBar != null) {
            updatePagingState();
        }

        if (adapter != null) {
            // Notifying first makes the adapter re-read allianceInfo.entries, so the completed
            // refresh and the empty state reflect the new data.
            adapter.notifyDataSetChanged();
            refreshView.completeRefresh();
            refreshView.updateEmptyState();
            refreshView.refresh();
        }

        if (pageBar != null) {
            pageBar.setCurrentPage(allianceInfo.currentPage);
            pageBar.setPageCount(allianceInfo.totalPages);
        }
    }

    /**
     * Worked cases: current 1 of total 1 (or 0 of 0) gives DISABLED, 1 of 3 gives PULL_FROM_END
     * (next page only), 2 of 3 gives BOTH, and 3 of 3 gives PULL_FROM_START (previous page only).
     */
    public final void updatePagingState() {
        pageBar.setCurrentPage(allianceInfo.currentPage);
        pageBar.setPageCount(allianceInfo.totalPages);

        // Pull directions depend on whether earlier or later pages exist
        if (allianceInfo.currentPage <= 1) {
            if (allianceInfo.currentPage >= allianceInfo.totalPages) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else if (allianceInfo.currentPage < allianceInfo.totalPages) {
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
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

    /**
     * Completions of other commands are ignored. Result code 1 counts as success and refreshes
     * from allianceInfo; any other code shows resultMessage as a toast. Loading is hidden either
     * way.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 5014) {
            if (command.resultCode == 1) {
                onRefresh();
            } else {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }

            GameActivity.GAME_ACT.hidenLoading();
        }
    }

    /**
     * Holds a reference to allianceInfo.entries rather than a copy, so changes to that list appear
     * once the adapter is notified.
     */
    class IntelligenceAdapter extends BaseAdapter {

        public ArrayList<AllianceIntelligenceData.IntelligenceEntry> items;

        public IntelligenceAdapter() {
            super();

            items = allianceInfo.entries;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not stable if the list changes.
            return i;
        }

        /**
         * Inflates a row and caches its four text views in a holder only when no recycled view is
         * given. A recycled view reuses the holder stored in its tag, and every field is rewritten
         * for the new entry.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            IntelligenceViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.alliance_intelligence_list_item, null);
                holder = new IntelligenceViewHolder();
                holder.dateView = (TextView) convertView.findViewById(
                        R.id.alliance_intelligence_item_date);
                holder.typeView = (TextView) convertView.findViewById(
                        R.id.alliance_intelligence_item_type);
                holder.eventView = (TextView) convertView.findViewById(
                        R.id.alliance_intelligence_item_event);
                holder.enemyAllianceView = (TextView) convertView.findViewById(
                        R.id.alliance_intelligence_item_enemy_alliance);
                convertView.setTag(holder);
            } else {
                holder = (IntelligenceViewHolder) convertView.getTag();
            }

            AllianceIntelligenceData.IntelligenceEntry entry = items.get(i);

            // The entry date is shown through UiHelper.formatDateUtc.
            holder.dateView.setText(UiHelper.formatDateUtc(entry.date));

            CharSequence type;
            // Maps type codes 0 to 5 to their own string resources. Any other code falls to the
            // unknown_state label instead of leaving the previous row's text in a recycled view.
            switch (entry.type) {
                case 0:
                    type = activity.getText(R.string.S09451);
                    break;
                case 1:
                    type = activity.getText(R.string.S09450);
                    break;
                case 2:
                    type = activity.getText(R.string.S09449);
                    break;
                case 3:
                    type = activity.getText(R.string.S09448);
                    break;
                case 4:
                    type = activity.getText(R.string.nv01s221);
                    break;
                case 5:
                    type = activity.getText(R.string.nv01s222);
                    break;
                default:
                    type = activity.getText(R.string.unknown_state);
                    break;
            }

            holder.typeView.setText(type);
            holder.eventView.setText(entry.event);
            holder.enemyAllianceView.setText(entry.enemyAlliance);

            return convertView;
        }

        /**
         * Re-reading entries before calling super lets the list follow allianceInfo even if it
         * swaps in a new list object rather than changing the old one.
         */
        @Override
        public void notifyDataSetChanged() {
            items = allianceInfo.entries;

            super.notifyDataSetChanged();
        }

        class IntelligenceViewHolder {
            public TextView dateView;
            public TextView typeView;
            public TextView eventView;
            public TextView enemyAllianceView;

            public IntelligenceViewHolder() {
            }
        }
    }
}
