/*
 * Shows the entries of the cached 20013 protocol as one tab page inside a pull-to-refresh pager
 * and keeps that page current. The constructor copies the cached reply into items, which
 * FightShowAdapter renders, and subscribes to SecondClock under CODE_54. On each notification,
 * update counts refreshCountdown down; at zero it sends a new 20013 request, and onCmmandFinished
 * handles the reply by reloading and redrawing. When the new total differs from lastFightCount,
 * the panel also requests 19008 and 19007. On the 19007 reply it re-shows tab pages 0 and 1 and
 * records the new total.
 */
package app.ui.fightshow;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceData;
import app.command.result.ArmyCommandResultItem;
import app.command.army.ArmyCommandResultList;
import app.command.push.WaveState;
import app.event.EventCodes;
import app.event.SecondClock;
import app.task.queue.action.BattlefieldEnterTask;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FightShowPanel extends BaseWindow implements CommandListener, WSPullRefreshViewPager.LoadMoreListener, Observer {
    public WSPullRefreshViewPager refreshPager;
    public List<ArmyCommandResultItem> items = new ArrayList<ArmyCommandResultItem>();
    public WSPullRefreshViewPager.PageAdapter adapter;
    /**
     * Page range of the last loaded reply; updateRefreshMode picks the pull direction from it, and
     * maxPage also becomes the pager's page count.
     */
    public int minPage;// 最小页数
    public int maxPage;// 最大页数
    /**
     * Notifications left before update sends the next 20013 request. It starts at 30 and is reset
     * to 30 after each request, then cut down to minInterval by loadFightInfo when the reply is
     * loaded.
     */
    public byte refreshCountdown = 30;// 默认刷新
    /**
     * Smallest item time seen so far, starting at 30. After any loadFightInfo call it lies between
     * 2 and 30, because values under 3 are lifted to 2.
     */
    public byte minInterval = 30;// 最佳刷新时间
    /**
     * Reassigned from the protocol cache by every loadFightInfo call.
     */
    public ArmyCommandResultList fightInfo;
    /**
     * 用于比对警戒数量，如果不一样，则刷新情报数据
     */
    public int lastFightCount;
    /**
     * Captured once at construction; onCmmandFinished re-shows pages 0 and 1 through it and skips
     * that step when it is null.
     */
    public TabWindow parentWindow;

    /**
     * Order matters here. lastFightCount takes the cached total before any new reply arrives.
     * loadFightInfo fills items while refreshPager is still null, so its updateRefreshMode call
     * returns early. The adapter must exist before createContentView hands it to the pager.
     */
    public FightShowPanel(int titleResId) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(titleResId);
        fightInfo = (ArmyCommandResultList) GameProtocolUtil.getInstance().createProtocol(20013);
        lastFightCount = fightInfo.total;
        parentWindow = (TabWindow) getTabHost();
        loadFightInfo();
        adapter = new FightShowAdapter();
        SecondClock.getInstance().putObserver(EventCodes.CODE_54, this);
    }

    @Override
    public View createContentView() {
        refreshPager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
        refreshPager.setPullEnabled(true);
        refreshPager.setLoadMoreListener(this);
        // maxPage was set by loadFightInfo during construction.
        refreshPager.setPageCount(maxPage);
        refreshPager.setEmptyText(R.string.nv01s618);

        // Applied again here because the constructor's call returned early while refreshPager was
        // still null.
        updateRefreshMode();

        return refreshPager.getContentView();
    }

    /**
     * Chooses the pull mode from the page range. Min 1 and max 1 allow only a manual refresh. A
     * range such as 1 to 3 pulls from the end, and a range such as 3 to 3 pulls from the start.
     * Any other range, for example a min of 0, leaves the current mode unchanged.
     */
    public final void updateRefreshMode() {
        if (refreshPager == null) {
            return;
        }

        if (1 == minPage && 1 == maxPage) {// 数据较少，手动刷新
            refreshPager.refreshView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        } else if (0 < minPage && minPage < maxPage) {
            // 可以向下拉获取数据
            refreshPager.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (minPage == maxPage && 1 < minPage) {
            // 可以向上拉获取数据
            refreshPager.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Re-reads the cached reply, copies its page range, shortens the countdown to the nearest item
     * time, updates the pull mode and rebuilds items.
     */
    public final void loadFightInfo() {
        fightInfo = (ArmyCommandResultList) GameProtocolUtil.getInstance().createProtocol(20013);

        minPage = fightInfo.minPage;
        maxPage = fightInfo.maxPage;

        for (int i = 0; i < fightInfo.items.size(); i++) {
            // Each item time is divided by 1000 and cast to byte. For times 12000 and 5000 the
            // values are 12 and 5, which leaves minInterval at 5 if it was larger.
            byte tempTime = (byte) (fightInfo.items.get(i).time / 1000);
            if (minInterval > tempTime) {
                minInterval = tempTime;
            }
        }
        // A result of 0, 1, 2 or any negative value becomes 2, so the countdown set from it is at
        // least two notifications.
        if (minInterval < 3) {
            minInterval = 2;
        }
        // The countdown is only shortened, never lengthened. With minInterval 5, a countdown of 30
        // drops to 5, while a countdown already at 3 stays at 3.
        if (refreshCountdown > minInterval) {
            refreshCountdown = minInterval;
        }

        updateRefreshMode();

        loadItems();
    }

    /**
     * Rebuilds items by constructing a fresh ArmyCommandResultItem for each entry from the fields
     * listed. When total is 0 the list is left empty even if entries exist. A null fightInfo
     * leaves items untouched.
     */
    public final void loadItems() {
        if (fightInfo != null) {
            items.clear();
            if (fightInfo.total > 0) {
                for (int i = 0, len = fightInfo.items.size(); i < len; i++) {
                    ArmyCommandResultItem tempItem = fightInfo.items.get(i);
                    items.add(new ArmyCommandResultItem(tempItem.id, tempItem.type,
                            tempItem.flag, tempItem.name, tempItem.mapType,
                            tempItem.ownerName, tempItem.x, tempItem.y,
                            tempItem.iconKey, tempItem.count, tempItem.level,
                            tempItem.title, tempItem.campaignIcon));
                }
            }
        }
    }

    /**
     * 更新战报标签的提示状态
     */
    public final void updateProgress() {
        WaveState state = (WaveState) GameProtocolUtil.getInstance().createProtocol(26001);
        // Without a cached state, the tab icon is left as it is.
        if (state == null)
            return;
        SparseIntArray progress = state.progress;

        // SparseIntArray.get returns 0 for a missing key, so a missing flag 7 hides the icon just
        // as any value other than 1 does.
        if (progress.get(7) == 1) {
            setTabIconResource(R.drawable.game_progress_yellow);
        } else {
            setTabIconVisible(false);
        }

        if (getTabHost() == null) {
            return;
        }

        // Index 2 is this panel's position, the third page FightShowWindow adds. When that tab is
        // current, flag 7 is reset to 0 in the state's progress map and the icon is hidden.
        FightShowWindow window = (FightShowWindow) getTabHost();
        if (window.getCurrentIndex() == 2) {
            progress.put(7, 0);
            setTabIconVisible(false);
        }
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public void onHide() {
        // Removes the CODE_54 clock subscription made in the constructor, so update and its
        // countdown requests stop running.
        SecondClock.getInstance().deleteObserver(this);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only a break reaches hidenLoading below. A failed 20013 reply, a 20013 reply that
        // arrives before the pager exists, a changed total, and any other command all return early
        // and leave the loading indicator shown.
        switch (command.commandId) {
            case 20013:
                if (command.resultCode != 1 || refreshPager == null) {
                    return;
                }
                // Reload first so the redraw and the total comparison both use the new reply.
                loadFightInfo();
                refreshPager.refresh();
                refreshPager.refreshView.onRefreshComplete();

                // The total differs from the one last recorded, so 19008 is set to request -1 on
                // its current page and sent together with 19007. Loading stays visible until the
                // 19007 reply reaches the case below.
                if (lastFightCount != fightInfo.total) {
                    IntelligenceData data = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
                    data.setRequest((byte) -1, data.currentPage);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[] {19008, 19007});

                    return;
                }
                break;
            // Pages 0 and 1 are the army list and enemy info pages, in FightShowWindow's order.
            // Recording the total afterwards makes later 20013 replies with the same total skip
            // the extra requests.
            case 19007:
                if (parentWindow != null) {
                    parentWindow.getPage(0).onShow();
                    parentWindow.getPage(1).onShow();
                }
                lastFightCount = fightInfo.total;
                break;
            default:
                return;
        }

        GameActivity.GAME_ACT.hidenLoading();
    }

    /**
     * refreshPager must already exist here because only createContentView creates it; the tab icon
     * is updated before the redraw.
     */
    @Override
    public void onShow() {
        updateProgress();
        refreshPager.refresh();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Reads items at call time, so a rebuild by loadItems shows up on the next pager refresh.
     */
    class FightShowAdapter implements WSPullRefreshViewPager.PageAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Recycles rows. A new row inflates the layout and caches its views in a holder stored
            // as the tag; a reused row reads that holder back from its tag.
            FightShowViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.fightshow_info_list_item, parent, false);
                viewHolder = new FightShowViewHolder();
                viewHolder.itemName = (TextView) convertView.findViewById(R.id.fightshow_item_name);
                viewHolder.itemIcon = (ImageView) convertView.findViewById(R.id.fightshow_item_icon);
                viewHolder.line1 = (ImageView) convertView.findViewById(R.id.info_line_1);
                viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.linear_1);
                viewHolder.requireName1 = (TextView) convertView.findViewById(R.id.require_item_name_1);
                viewHolder.requireCount1 = (TextView) convertView.findViewById(R.id.require_item_cnt_1);
                viewHolder.line2 = (ImageView) convertView.findViewById(R.id.info_line_2);
                viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.linear_2);
                viewHolder.requireName2 = (TextView) convertView.findViewById(R.id.require_item_name_2);
                viewHolder.requireCount2 = (TextView) convertView.findViewById(R.id.require_item_cnt_2);
                viewHolder.line3 = (ImageView) convertView.findViewById(R.id.info_line_3);
                viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.linear_3);
                viewHolder.requireName3 = (TextView) convertView.findViewById(R.id.require_item_name_3);
                viewHolder.requireCount3 = (TextView) convertView.findViewById(R.id.require_item_cnt_3);
                viewHolder.line4 = (ImageView) convertView.findViewById(R.id.info_line_4);
                viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.linear_4);
                viewHolder.requireName4 = (TextView) convertView.findViewById(R.id.require_item_name_4);
                viewHolder.requireCount4 = (TextView) convertView.findViewById(R.id.require_item_cnt_4);
                viewHolder.line5 = (ImageView) convertView.findViewById(R.id.info_line_5);
                viewHolder.enterButton = (Button) convertView.findViewById(R.id.button_enter);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FightShowViewHolder) convertView.getTag();
            }
            // The holder's item is replaced on every bind, so the enter button always acts on the
            // row the view currently shows.
            viewHolder.item = items.get(position);

            // Row 1 shows the next-step label by type. Types 0, 1, 2 and 5 each map to a string,
            // and any other type gives empty text.
            int nextStepNameId = 0;
            switch (viewHolder.item.type) {
                case 0:
                    nextStepNameId = R.string.S10278;
                    break;
                case 1:
                    nextStepNameId = R.string.S10279;
                    break;
                case 2:
                    nextStepNameId = R.string.challenge;
                    break;
                case 5:
                    nextStepNameId = R.string.nv01s502;
                    break;
                default:
                    nextStepNameId = 0;
                    break;
            }

            viewHolder.requireName1.setText(R.string.S10607);
            viewHolder.requireCount1.setText(nextStepNameId != 0 ? activity.getString(nextStepNameId) : "");

            viewHolder.line3.setVisibility(View.VISIBLE);
            viewHolder.line4.setVisibility(View.VISIBLE);
            viewHolder.line5.setVisibility(View.VISIBLE);
            viewHolder.layout2.setVisibility(View.VISIBLE);
            viewHolder.layout3.setVisibility(View.VISIBLE);
            viewHolder.layout4.setVisibility(View.VISIBLE);

            // Cases 2 and 5 still match even though default is written first. Every other type
            // takes default, where mapType 1, 4 or 5 selects the icon category and any other value
            // uses map.
            switch (viewHolder.item.type) {
                default:
                    if (viewHolder.item.mapType == 1) {
                        ImageLoader.displayImage(viewHolder.item.iconKey, ImageCategory.cityicon, viewHolder.itemIcon);
                    } else if (viewHolder.item.mapType == 4) {
                        ImageLoader.displayImage(viewHolder.item.iconKey, ImageCategory.legionbuilding, viewHolder.itemIcon);
                    } else if (viewHolder.item.mapType == 5) {
                        ImageLoader.displayImage(viewHolder.item.iconKey, ImageCategory.maptile, viewHolder.itemIcon);
                    } else {
                        ImageLoader.displayImage(viewHolder.item.iconKey, ImageCategory.map, viewHolder.itemIcon);
                    }

                    switch (viewHolder.item.flag) {
                        case 0:
                            viewHolder.itemName.setText(viewHolder.item.ownerName);
                            viewHolder.requireName2.setText(R.string.S10876);
                            viewHolder.requireCount2.setText(viewHolder.item.name);
                            viewHolder.requireName3.setText(R.string.nv01s033);
                            viewHolder.requireCount3.setText(activity.getString(R.string.S11510, viewHolder.item.x,
                                    viewHolder.item.y));
                            viewHolder.requireName4.setText(R.string.nv01s617);
                            viewHolder.requireCount4.setText(Integer.toString(viewHolder.item.count));
                            break;
                        default:
                            viewHolder.line5.setVisibility(View.GONE);
                            viewHolder.layout4.setVisibility(View.GONE);

                            viewHolder.itemName.setText(viewHolder.item.ownerName);
                            viewHolder.requireName2.setText(R.string.nv01s033);
                            viewHolder.requireCount2.setText(activity.getString(R.string.S11510, viewHolder.item.x,
                                    viewHolder.item.y));
                            viewHolder.requireName3.setText(R.string.nv01s617);
                            viewHolder.requireCount3.setText(Integer.toString(viewHolder.item.count));
                            break;
                    }
                    break;
                // Type 2 uses the city icon, shows the item name as the title and uses only rows 1
                // and 2, with the count in row 2.
                case 2:
                    ImageLoader.displayImage(viewHolder.item.iconKey, ImageCategory.cityicon, viewHolder.itemIcon);

                    viewHolder.line4.setVisibility(View.GONE);
                    viewHolder.line5.setVisibility(View.GONE);

                    viewHolder.layout3.setVisibility(View.GONE);
                    viewHolder.layout4.setVisibility(View.GONE);

                    viewHolder.itemName.setText(viewHolder.item.name);
                    viewHolder.requireName2.setText(R.string.nv01s617);
                    viewHolder.requireCount2.setText(Integer.toString(viewHolder.item.count));
                    break;
                // Type 5 shows the campaign icon and title with row 1 only.
                case 5:
                    ImageLoader.displayImage(viewHolder.item.campaignIcon, ImageCategory.campaign, viewHolder.itemIcon);

                    viewHolder.line3.setVisibility(View.GONE);
                    viewHolder.line4.setVisibility(View.GONE);
                    viewHolder.line5.setVisibility(View.GONE);

                    viewHolder.layout2.setVisibility(View.GONE);
                    viewHolder.layout3.setVisibility(View.GONE);
                    viewHolder.layout4.setVisibility(View.GONE);

                    viewHolder.itemName.setText(viewHolder.item.title);
                    break;
            }

            // The holder is the listener, so rebinding the view swaps the item without creating a
            // new listener.
            viewHolder.enterButton.setOnClickListener(viewHolder);
            return convertView;
        }

        /**
         * Caches one row's views and handles its enter button using the item bound most recently.
         */
        class FightShowViewHolder implements View.OnClickListener {
            public TextView itemName;
            public ImageView itemIcon;

            public ImageView line1;
            public LinearLayout layout1;
            public TextView requireName1;
            public TextView requireCount1;
            public ImageView line2;
            public LinearLayout layout2;
            public TextView requireName2;
            public TextView requireCount2;
            public ImageView line3;
            public LinearLayout layout3;
            public TextView requireName3;
            public TextView requireCount3;
            public ImageView line4;
            public LinearLayout layout4;
            public TextView requireName4;
            public TextView requireCount4;
            public ImageView line5;
            public Button enterButton;

            public ArmyCommandResultItem item;

            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte) 0);

                // Type 5 rows stop after the click sound. Other types close the current window,
                // then run BattlefieldEnterTask with the item id as battlefieldId.
                if (item.type != 5) {
                    ArmyArgs args = new ArmyArgs();
                    args.battlefieldId = item.id;
                    frame.closeCurrentWindow();
                    new BattlefieldEnterTask(args).execute();
                }
            }
        }
    }

    @Override
    public void loadMore() {
    }

    /**
     * Runs on each CODE_54 clock notification. When the countdown reaches 0 or less, it resets to
     * 30 and sends a 20013 request with this panel as listener. For example, after a load with
     * minInterval 5, the request goes out on the fifth notification. The pager is redrawn on every
     * notification, whether or not a request was sent.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (items != null) {
            refreshCountdown -= 1;

            if (refreshCountdown <= 0) {
                refreshCountdown = 30;// 默认刷新
                GameProtocolUtil.getInstance().sendRequest(this, new int[] {20013});
            }
        }
        if (refreshPager != null) {
            refreshPager.refresh();
            refreshPager.refreshView.onRefreshComplete();
        }
    }

}
