/*
 * Shows one pages-of-intel list in a pull-to-refresh view with a page bar, all read from the
 * shared 19008 protocol object held in intelData. A pull or a bar change ends in loadPage, which
 * writes the target page into that object and sends 19008 with this panel as listener. When 19008
 * finishes, onCmmandFinished re-fetches intelData, reloads the adapter, updates the page bar, ends
 * the pull and recomputes the pull mode from the new currentPage and pageCount. The panel is
 * registered with TaskQueue in the constructor and again in onShow, and removed in onHide.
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

import java.util.List;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.intel.IntelItem;
import app.command.army.IntelligenceData;
import app.ui2.constants.IntelConstants;
import app.task.queue.TaskListener;
import app.task.queue.TaskQueue;
import app.ui.window.BaseWindow;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

// 情报
public class IntelligencePanel2 extends BaseWindow implements TaskListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, CommandListener {

    /**
     * Selects which entry of intelData.listsByType this panel shows. onHide clears the same entry.
     */
    public final int listType = 1;

    /**
     * Created in createInnerView; updatePageInfo copies intelData's current page and page count
     * into it.
     */
    public PageBottomBar pageBottomBar;
    /**
     * Null until createContentView runs; updatePullMode returns early while it is null.
     */
    public PullListView pullListView;
    public IntelligenceAdapter adapter;
    /**
     * Replaced on every onRefresh, so anything holding the old list must be reloaded afterwards,
     * which refreshAll does through the adapter.
     */
    public IntelligenceData intelData;
    public TaskQueue taskQueue;

    public IntelligencePanel2(BaseWindow parent) {
        super(GameActivity.GAME_ACT, parent);

        setTitleResource(R.string.S11093);

        // loadPage writes its request into this same object, and the 19008 reply is read back from
        // it.
        intelData = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);

        taskQueue = TaskQueue.getInstance();
        // Listener for the task queue, so onStart and onStop can trigger a refresh.
        taskQueue.addListener(this);
    }

    @Override
    public View createInnerView() {
        pageBottomBar = new PageBottomBar(activity);
        // If pullListView has not been created yet, this call changes nothing.
        updatePullMode();
        pageBottomBar.setOnPageChangeListener(new IntelPageListener(this));
        updatePageInfo();

        return pageBottomBar.getRootView();
    }

    @Override
    public void onHide() {
        // The adapter's items point at this same list from listsByType, so clearing it here also
        // empties what the adapter would show.
        intelData.listsByType.get(listType).clear();
        taskQueue.removeListener(this);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        // Removing before adding puts the panel back after onHide removed it, while keeping it
        // from being listed twice if it was still registered.
        taskQueue.removeListener(this);
        taskQueue.addListener(this);
    }

    @Override
    public void onRefresh() {
        // Re-fetching the protocol object makes refreshAll read the data from the latest 19008
        // reply.
        intelData = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
        refreshAll();
    }

    /**
     * Picks which pull directions are allowed from the current page and page count; if no branch
     * matches, for example page 0 of 0, the mode is left as it was.
     */
    public final void updatePullMode() {
        if (pullListView == null) {
            return;
        }

        int currPage = intelData.currentPage;
        int pageCount = intelData.pageCount;

        // Page 1 of 1 allows only a manual refresh, page 1 of 3 only pulling from the end (next
        // page), page 2 of 3 both directions, and page 3 of 3 only pulling from the start
        // (previous page).
        if (currPage == 1 && pageCount == 1) {
            pullListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        } else if (currPage <= 1 && currPage < pageCount) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (currPage > 1 && currPage < pageCount) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (currPage >= pageCount && currPage > 1) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /*页码信息*/
    public final void updatePageInfo() {
        pageBottomBar.setCurrentPage(intelData.currentPage);
        pageBottomBar.setPageCount(intelData.pageCount);
    }

    /*刷新全部信息信息*/
    public final void refreshAll() {
        // The adapter and the list view are only present after createContentView; before that only
        // the page bar is updated.
        if (adapter != null) {
            // reloadItems must run first because onRefresh replaced intelData and the adapter
            // still points at the old list.
            adapter.reloadItems();
            pullListView.refresh();
        }

        updatePageInfo();
    }

    /**
     * onPullUpToRefresh asks for the page after the current one, and onPullDownToRefresh for the one before. loadPage discards
     * out-of-range targets.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // On page 3 of 3 this asks for page 4, which loadPage drops without sending anything.
        loadPage(intelData.currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(intelData.currentPage - 1);
    }

    public final void loadPage(int targetPage) {
        // Skips the current page, pages below 1 and pages beyond pageCount; for example, pulling
        // down on page 1 targets page 0 and returns before loading is shown.
        if (targetPage == intelData.currentPage || targetPage <= 0 || targetPage > intelData.pageCount) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        // The request is written with byte 1 and the target page before the send, since the send
        // reads it from this shared object.
        intelData.setRequest((byte) 1, targetPage);

        // The reply is handled in onCmmandFinished, which hides the loading shown above.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{19008});
    }

    @Override
    public void onStart() {
        // Both queue callbacks just re-read the 19008 data and redraw.
        onRefresh();
    }

    @Override
    public void onStop() {
        onRefresh();
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only 19008 replies are handled; any other command id is ignored.
        if (command.commandId == 19008) {
            // onRefresh runs before updatePullMode so the mode is computed from the newly received
            // page numbers.
            onRefresh();
            pullListView.completeRefresh();
            updatePullMode();
            GameActivity.GAME_ACT.hidenLoading();
        }
    }

    @Override
    public View createContentView() {
        pullListView = new PullListView();
        adapter = new IntelligenceAdapter();
        pullListView.setAdapter(adapter);
        pullListView.setDividerHeight(0);
        // Shows the no_stationed_info text when the intel list is empty.
        pullListView.setEmptyTextRes(R.string.no_stationed_info);
        pullListView.updateEmptyState();
        // The panel itself handles pull up and pull down.
        pullListView.setOnRefreshListener(this);

        return pullListView.getRootView();
    }

    class IntelligenceAdapter extends BaseAdapter{
        final IntelligencePanel2 owner = IntelligencePanel2.this;
        public List<IntelItem> items;
        public int count;

        public IntelligenceAdapter() {
            reloadItems();
        }

        public void reloadItems(){
            // Keeps a reference to the listsByType entry for listType, not a copy, so it must be
            // called again whenever intelData is replaced.
            items = intelData.listsByType.get(listType);
        }

        @Override
        public int getCount() {
            // Size is read from items on each call and stored in count.
            count = items.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the IntelItem, as does getItemId.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IntelligenceHolder holder;
            // A new row is inflated only when none is recycled; recycled rows reuse the holder
            // kept in their tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.intelligence_list_item_army, null);
                holder = new IntelligenceHolder();
                holder.intellIcon = (ImageView) convertView.findViewById(R.id.img_intell_icon);
                holder.typeText = (TextView) convertView.findViewById(R.id.txt_intell_type);
                holder.stateText = (TextView) convertView.findViewById(R.id.txt_intell_state);
                holder.targetIcon = (ImageView) convertView.findViewById(R.id.img_target_icon);
                holder.targetTypeText = (TextView) convertView.findViewById(R.id.txt_target_type);
                holder.targetPosText = (TextView) convertView.findViewById(R.id.txt_target_pos);
                holder.remainTimeLayout = convertView.findViewById(R.id.llayout_remain_time);
                holder.remainTimeText = (TextView) convertView.findViewById(R.id.txt_remain_time);
                holder.destinationLayout = convertView.findViewById(R.id.layout_destination);
                convertView.setTag(holder);
            } else {
                holder = (IntelligenceHolder) convertView.getTag();
            }

            IntelItem intell = items.get(position);

            int[] intellStateList = IntelConstants.statusNames;
            int[] intellTypeList = IntelConstants.typeNames;
            String[] intellIconStrList = IntelConstants.typeIcons;

            // intelType is used directly as an index into typeIcons and typeNames, so it must be
            // within both arrays.
            ImageLoader.displayImage(intellIconStrList[intell.intelType], ImageCategory.intelligence, holder.intellIcon);

            holder.typeText.setText(intellTypeList[intell.intelType]);
            IntelligenceViews.loadTargetIcon(holder.targetIcon, intell.targetType, intell.targetIconKey);

            // For intel type 5 the destination block is made INVISIBLE, which keeps its space in
            // the row; for all other types it is filled and shown.
            if (intell.intelType == 5) {
                holder.destinationLayout.setVisibility(View.INVISIBLE);
            } else {
                // A negative targetType shows string S10198 in place of targetName.
                String targetType = intell.targetType >= 0 ? intell.targetName : activity.getText(R.string.S10198).toString();
                holder.targetTypeText.setText(targetType);

                // With posX 12 and posY 7 this shows "[12,7]"; when posX is 0 or less the position
                // text is empty.
                holder.targetPosText.setText(intell.posX > 0 ? "[" + intell.posX + "," + intell.posY + "]" : "");
                holder.destinationLayout.setVisibility(View.VISIBLE);
            }

            // The remaining-time block is hidden on every row.
            holder.remainTimeLayout.setVisibility(View.GONE);
            // A non-negative state indexes statusNames directly, and any negative state shows
            // statusNames[4].
            if (intell.state >= 0) {
                holder.stateText.setText(intellStateList[intell.state]);
            } else {
                holder.stateText.setText(intellStateList[4]);
            }

            // All three texts are set white first, then the type text is overridden with golden.
            setTextColors(holder, activity.getResources().getColor(R.color.white));
            holder.typeText.setTextColor(activity.getResources().getColor(R.color.golden));
            // A fresh listener is attached on every bind so it carries this row's current
            // position, not the one the recycled view had before.
            convertView.setOnClickListener(new IntelItemClickListener(this,position));

            return convertView;
        }

        public final void setTextColors(IntelligenceHolder holder, int color) {
            holder.typeText.setTextColor(color);
            holder.stateText.setTextColor(color);
            holder.targetTypeText.setTextColor(color);
        }

        class IntelligenceHolder {
            public ImageView intellIcon;
            public TextView typeText, stateText;

            public ImageView targetIcon;
            public TextView targetTypeText, targetPosText;

            public View remainTimeLayout;
            public TextView remainTimeText;

            public View destinationLayout;
        }
    }
}
