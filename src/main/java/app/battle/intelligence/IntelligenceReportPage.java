/*
 * Shows intel items as a paged pull-to-refresh list inside a window with a bottom page bar and
 * three order buttons. Rows come from a copy of the task queue's troop list, while the
 * ExpeditionCommandData object supplies only the current page and page count. Choosing a page
 * sends protocol 20002, adding the stored range in searched mode. When that command finishes, the
 * list stops refreshing and errors are shown, then refreshList reloads the rows, syncs the page
 * bar and picks the pull directions. createInnerView uses pager, so createContentView must run
 * first, and refreshList needs the bottomBar that createInnerView creates.
 */
package app.battle.intelligence;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ExpeditionCommandData;
import app.command.intel.IntelItem;
import app.mainui.MainUi;
import app.task.queue.TaskQueue;
import app.ui.PullListView;
import app.ui.anim.PageBottomBar;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class IntelligenceReportPage extends BaseWindow implements CommandListener {

    /**
     * Builds a normal-mode page. data is the protocol object for id 20002, the same id that
     * setPage sends and onCmmandFinished matches.
     */
    public IntelligenceReportPage(int title_res) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(title_res);
        data = (ExpeditionCommandData) GameProtocolUtil.getInstance().createProtocol(20002);
        mode = MODE_NORMAL;
    }

    public static final byte MODE_NORMAL = 0;

    public static final byte MODE_SEARCHED = 1;

    /**
     * Holds MODE_NORMAL or MODE_SEARCHED, which decides in setPage whether the range goes with the
     * page request.
     */
    public byte mode;

    public int rangeStart;

    public int rangeEnd;

    /**
     * Searched-mode page: startX and startY are kept as rangeStart and rangeEnd and added to every
     * page request that setPage sends.
     */
    public IntelligenceReportPage(int title_res, int startX, int startY) {
        this(title_res);
        mode = MODE_SEARCHED;
        rangeStart = startX;
        rangeEnd = startY;
    }

    public ExpeditionCommandData data;

    public PullListView pager;

    public ReportAdapter adapter;

    public PageBottomBar bottomBar;

    @Override
    public View createInnerView() {
        bottomBar = new PageBottomBar(activity);

        RelativeLayout bottom = (RelativeLayout) View.inflate(activity,
                R.layout.intelligence_battle_report_bottom, null);

        // The bar starts from whatever page state data holds when the view is built, and
        // refreshList resyncs it later.
        bottomBar.setCurrentPage(data.currentPage);
        bottomBar.setPageCount(data.pageCount);

        Button eventBtn = (Button) bottom.findViewById(R.id.btn_event);
        eventBtn.setOnClickListener(new MoveOrderClickListener(this));

        Button returnBtn = (Button) bottom.findViewById(R.id.btn_return);
        returnBtn.setOnClickListener(new RecallOrderClickListener(this));

        Button holdBtn = (Button) bottom.findViewById(R.id.btn_report);
        holdBtn.setOnClickListener(new HoldOrderClickListener(this));

        bottomBar.setOnPageChangeListener(new ItemSelectListener(this));
        // pager must already exist here, so this view has to be built after createContentView.
        // Pull gestures go to ReportPullListener, and updatePullMode then limits which ends can be
        // pulled.
        pager.setOnRefreshListener(new ReportPullListener(this));
        updatePullMode();

        bottomBar.setContentView(bottom);
        return bottomBar.getRootView();

    }

    @Override
    public View createContentView() {
        pager = new PullListView();
        pager.setDividerHeight(0);
        pager.setEmptyTextRes(R.string.S10614);

        // The adapter loads its rows in its constructor, so the list is already filled when
        // updateEmptyState decides whether to show the empty text.
        adapter = new ReportAdapter();
        pager.setAdapter(adapter);
        pager.updateEmptyState();
        return pager.getRootView();
    }

    /**
     * Binds each IntelItem to a recycled row, reusing the EnemyInfoHolder stored in the row's tag.
     */
    class ReportAdapter extends BaseAdapter {
        final IntelligenceReportPage page = IntelligenceReportPage.this;
        public ArrayList<IntelItem> items;

        public ReportAdapter() {
            reloadItems();
        }

        @SuppressWarnings("unchecked")
        public void reloadItems() {
            // Works on a copy of the troop list, so entries added to or removed from the queue do
            // not change the rows until the next reload. notifyDataSetChanged then makes the list
            // redraw.
            items = (ArrayList<IntelItem>) TaskQueue.getInstance().getTroopList().clone();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // An id follows the row position, not the item, so ids change when a reload reorders
            // the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            EnemyInfoHolder hld = null;
            // Only a new row inflates the layout and looks up its views. Recycled rows reuse the
            // holder, so every visibility and color set below must be set on every bind.
            if (convertView == null) {
                hld = new EnemyInfoHolder();
                convertView = View.inflate(getActivity(IntelligenceReportPage.this), R.layout.intell_report_item_layout, null);
                hld.enemyIcon = (ImageView) convertView.findViewById(R.id.img_intell_icon);
                hld.enemyName = (TextView) convertView.findViewById(R.id.txt_report_name);
                hld.targetIcon = (ImageView) convertView.findViewById(R.id.img_departure_icon);
                hld.targetName = (TextView) convertView.findViewById(R.id.txt_departure_name);
                hld.targetPos = (TextView) convertView.findViewById(R.id.txt_departure_pos);
                hld.statusIcon = (ImageView) convertView.findViewById(R.id.img_target_icon);
                hld.statusText = (TextView) convertView.findViewById(R.id.txt_target_type);
                hld.timeText = (TextView) convertView.findViewById(R.id.txt_target_pos);
                hld.posText = (TextView) convertView.findViewById(R.id.txt_remain_time);
                hld.upperLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                convertView.setTag(hld);
            } else {
                hld = (EnemyInfoHolder) convertView.getTag();
            }

            final IntelItem item = items.get(position);

            // 设置情报图标
            ImageLoader.displayImage(IntelligenceViews.flagKeyFor(item.type), ImageCategory.intelligence, hld.enemyIcon);

            // 设置出发地图标
            IntelligenceViews.loadTargetIcon(hld.targetIcon, item.iconType, item.iconKey);
            // 设置目标图标
            IntelligenceViews.loadTargetIcon(hld.statusIcon, item.statusType, item.statusKey);

            hld.enemyName.setText(item.reportName);
            // Types 12, -12, 13 and -13 hide the departure and target block. Every other type sets
            // the block visible again, because a recycled row may arrive hidden from an earlier
            // bind.
            if (item.type == 12 || item.type == -12
                    || item.type == 13 || item.type == -13) {
                hld.upperLayout.setVisibility(View.GONE);
            } else {
                hld.targetName.setText(item.departureName);
                hld.targetPos.setText("[" + item.departureX + "," + item.departureY + "]");
                hld.statusText.setText(item.targetLabel);
                // Coordinates show unless both are -1. For example, target (-1, 5) still prints
                // "[-1,5]", while (-1, -1) hides the text but keeps its space because it uses
                // INVISIBLE.
                if (item.targetX != -1 || item.targetY != -1) {
                    hld.timeText.setText("[" + item.targetX + "," + item.targetY + "]");
                    hld.timeText.setVisibility(View.VISIBLE);
                    hld.upperLayout.setVisibility(View.VISIBLE);
                } else {
                    hld.timeText.setVisibility(View.INVISIBLE);
                    hld.upperLayout.setVisibility(View.VISIBLE);
                    // 目标坐标未知时,设置图标
                    ImageLoader.displayImage(item.statusKey, ImageCategory.campaign, hld.statusIcon);
                }
            }
            // remainTime is narrowed to int before formatting.
            hld.posText.setText(UiHelper.formatHmsShared((int) item.remainTime));
            // 置灰已读条目
            int color2, color;
            // Read items (state 1) turn the name, departure and target texts gray and set color2
            // to gray. Unread items color the name by type: types -5, -4, -3, 1, 2 and 11 turn
            // red, while type 0 and all other types get their own fixed values.
            if (item.state == 1) {
                color = getActivity(IntelligenceReportPage.this).getResources().getColor(R.color.gray);
                hld.enemyName.setTextColor(color);
                hld.targetName.setTextColor(color);
                hld.targetPos.setTextColor(color);
                hld.statusText.setTextColor(color);
                color2 = color;
            } else {
                color = getActivity(IntelligenceReportPage.this).getResources().getColor(R.color.golden);
                switch (item.type) {
                    case -5:
                    case -4:
                    case -3:
                        color = Color.RED;
                        break;
                    case 0:
                        color = 0xffd6ff00;
                        break;
                    case 1:
                    case 2:
                    case 11:
                        color = Color.RED;
                        break;
                    default:
                        color = 0xffffd600;
                        break;
                }
                hld.enemyName.setTextColor(color);

                // The white resource color is reused for the departure name and the target label
                // on unread rows.
                color = getActivity(IntelligenceReportPage.this).getResources().getColor(R.color.white);
                hld.targetName.setTextColor(color);
                hld.statusText.setTextColor(color);

                color2 = getActivity(IntelligenceReportPage.this).getResources().getColor(
                        R.color.window_content_number);
                hld.targetPos.setTextColor(color2);
            }

            // color2 is set on both branches, so the time and position texts follow the read
            // state: gray when read, the number color when unread.
            hld.timeText.setTextColor(color2);
            hld.posText.setTextColor(color2);

            // Each bind creates a new listener that carries this row's item and position, so a
            // recycled view never keeps a stale item.
            convertView.setOnClickListener(new WarningInfoClickListener(this, item, position));

            return convertView;
        }
    }

    /**
     * Static accessors that read the given page's fields.
     */
    public static GameActivity getActivity(IntelligenceReportPage papa) {
        return papa.activity;
    }

    public static byte getMode(IntelligenceReportPage papa) {
        return papa.mode;
    }

    public static int getRangeStart(IntelligenceReportPage papa) {
        return papa.rangeStart;
    }

    public static int getRangeEnd(IntelligenceReportPage papa) {
        return papa.rangeEnd;
    }

    public static ExpeditionCommandData getData(IntelligenceReportPage papa) {
        return papa.data;
    }

    /**
     * Each time the window shows, the rows are reloaded from the troop list and the page bar is
     * resynced.
     */
    @Override
    public void onShow() {
        refreshList();
    }

    /**
     * 更新PULL模式
     */
    public final void updatePullMode() {
        // Pull directions come from the page state. Page 1 of 3 pulls from the end only, 2 of 3
        // pulls from both ends, 3 of 3 pulls from the start only, and 1 of 1 disables pulling.
        if (data.currentPage <= 1) {
            if (data.currentPage >= data.pageCount) {
                pager.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                pager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else {
            if (data.currentPage < data.pageCount) {
                pager.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                pager.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
        // adapter is null until createContentView has run. The page bar lines below have no such
        // check, so bottomBar must exist by then.
        if (adapter != null) {
            adapter.reloadItems();
            pager.refresh();
            pager.updateEmptyState();
        }
        bottomBar.setCurrentPage(data.currentPage);
        bottomBar.setPageCount(data.pageCount);
        updatePullMode();
    }

    /**
     * 设置选择的页
     */
    public void setPage(int page) {
        // Requests only a page that differs from the current one and lies within 1..pageCount. For
        // example, with 5 pages and page 2 showing, setPage(2) or setPage(6) sends nothing, yet
        // the bar below still returns to its display mode.
        if (page != data.currentPage && page > 0 && page <= data.pageCount) {
            GameActivity.GAME_ACT.showLoading();
            // Normal mode sends only the page number; searched mode also sends rangeStart and
            // rangeEnd.
            if (mode != MODE_SEARCHED) {
                data.setRequest(page);
            } else {
                data.setRequest(page, rangeStart, rangeEnd);
            }
            // 发送命令
            GameProtocolUtil.getInstance().sendRequest(true, this,
                    new int[]{20002});
        }
        bottomBar.showDisplayMode();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Only the reply to 20002 is handled. completeRefresh runs first so the pull indicator
        // stops even on an error reply.
        if (cmd.commandId == 20002) {
            pager.completeRefresh();
            // 处理返回码
            if (cmd.resultCode == -1) {
                // A -1 result shows the command's resultMessage as a toast, and -10 shows a fixed
                // dialog. Whatever the result code, the list is still reloaded and the loading
                // view hidden.
                MainUi.getInstance().animToast.show(cmd.resultMessage);
            } else if (cmd.resultCode == -10) {
                DialogHelper.showMessageRes(R.string.nv01s117, null);
            }
            // 刷新界面
            refreshList();
            // 隐藏对话框
            GameActivity.GAME_ACT.hidenLoading();
        }

    }

}
