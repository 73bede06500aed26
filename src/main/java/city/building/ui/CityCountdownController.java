/*
 * Singleton that owns the city countdown panel: building items keyed by task id, plus at most one
 * tech item in singleItem, all shown through a CityCountdownViewGroup. initView must run before
 * the other methods, because it creates the collections, finds the views and subscribes to 1005
 * replies and the SecondClock. Add and remove paths change the collections and the view group
 * together, then refresh redraws rows and hides the container when empty. Removals request 1005 so
 * the help count is redrawn when the reply arrives.
 */
package city.building.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.mainui.building.CityCountdownViewGroup;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import game.protocol.tech.TechItem;
import app.event.SecondClock;
import app.battle.line.Army;
import app.ui.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class CityCountdownController implements
        Observer, View.OnClickListener, CommandListener {

    static final int LIST_STATE_CLOSE = 0;
    static final int LIST_STATE_SHOW = 1;

    public static CityCountdownController instance;
    public static Object lock = new Object();
    public CityCountdownViewGroup viewGroup;
    /**
     * itemsById and items hold the same building items, and each add or remove path updates both;
     * the tech item in singleItem never enters either.
     */
    public HashMap<Long, BuildingQueueItem> itemsById;
    public ArrayList<BuildingQueueItem> items;
    public BuildingQueueItem singleItem;

    public View container;
    public View countdownView;
    public ImageButton listToggleButton;
    public TextView helpCountView;

    /**
     * The container shows only when this is true and the view group has at least one row.
     */
    public boolean visible;
    // 列表状态
    public int listState = LIST_STATE_SHOW;
    /**
     * Guards initView, so a second call keeps the existing collections and listeners.
     */
    public boolean initialized = false;
    public final String helpCountFormat;

    public CityCountdownController() {
        helpCountFormat = GameActivity.GAME_ACT.getString(R.string.nv01s189);
    }

    /**
     * Checks again inside the lock, so two threads that pass the first check still create only one
     * controller.
     */
    public static CityCountdownController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CityCountdownController();
                }
            }
        }
        return instance;
    }

    /**
     * Linear search over building items only, matching kind, category and level together; the tech
     * item in singleItem is never found. Returns null when nothing matches.
     */
    public BuildingQueueItem findItem(int kind, int category, int level) {
        for (int i = 0; i < items.size(); i++) {
            BuildingQueueItem item = items.get(i);
            if (item.getKind() == kind && item.getCategory() == category
                    && item.getLevel() == level) {
                return item;
            }
        }
        return null;
    }

    /**
     * Repeated states are ignored. Closing hides countdownView and swaps the toggle background;
     * showing reverses both.
     */
    public void setListState(int state) {
        if (listState == state) {
            return;
        }
        listState = state;
        switch (listState) {
            case LIST_STATE_CLOSE:
                listToggleButton
                        .setBackgroundResource(R.drawable.button_city_building_list_right);
                countdownView.setVisibility(View.GONE);
                break;
            case LIST_STATE_SHOW:
                listToggleButton
                        .setBackgroundResource(R.drawable.button_city_building_list_left);
                countdownView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void initView(View parent) {
        if (initialized) {
            return;
        }
        initialized = true;
        visible = true;
        itemsById = new HashMap<Long, BuildingQueueItem>(2);
        items = new ArrayList<BuildingQueueItem>();
        container = parent.findViewById(R.id.city_countdown_viewgroup);
        countdownView = parent.findViewById(R.id.countdown_view);
        // 吸收倒计时区域的触摸事件
        countdownView.setOnTouchListener(new CountdownTouchListener(this));
        helpCountView = (TextView) parent.findViewById(R.id.help_count_view);
        // Must follow the helpCountView lookup, since updateHelpCount writes into that view.
        updateHelpCount();
        viewGroup = (CityCountdownViewGroup) parent
                .findViewById(R.id.city_building_listview);
        listToggleButton = (ImageButton) parent
                .findViewById(R.id.list_show_button);
        listToggleButton.setOnClickListener(this);
        ImageButton helpDetail = (ImageButton) parent
                .findViewById(R.id.help_list_detail_button);
        helpDetail.setOnClickListener(new HelpDetailClickListener(this));

        // Must follow the container and viewGroup lookups, which updateVisibility reads.
        updateVisibility();
        // Listening on the shared 1005 object routes its replies to onCmmandFinished, and
        // observing SecondClock makes update redraw rows each tick.
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        playerData.addListener(this);
        SecondClock.getInstance().addObserver(this);
    }

    /**
     * Null is ignored. An existing row for the same task id is removed first, so one task never
     * has two rows; the new item goes at the end.
     */
    public void addBuilding(Army building) {
        if (building == null) {
            return;
        }
        long id = building.task.id;
        // 删除以前的任务
        if (itemsById.containsKey(id)) {
            BuildingQueueItem oldItem = itemsById.get(id);
            items.remove(oldItem);
            viewGroup.removeItem(oldItem);
            itemsById.remove(id);
        }
        BuildingQueueItem item = new BuildingQueueItem(building, this);
        itemsById.put(id, item);
        viewGroup.addItem(item);
        items.add(item);
        refresh();
    }

    /**
     * Looks up by the item's own id; the 1005 request refreshes the help count when its reply
     * arrives.
     */
    public void removeItem(BuildingQueueItem item) {
        viewGroup.removeItem(item);
        items.remove(item);
        itemsById.remove(Long.valueOf(item.getItemId()));
        refresh();
        // 重新请求玩家数据
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]{1005});
    }

    /**
     * Holds one tech item at a time, so a new tech replaces the old row.
     */
    public void addTech(TechItem techItem) {
        if (techItem == null) {
            return;
        }
        if (singleItem != null) {
            viewGroup.removeItem(singleItem);
            singleItem = null;
        }
        singleItem = new BuildingQueueItem(techItem, this);
        viewGroup.addItem(singleItem);
        refresh();
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        updateVisibility();
    }

    public View getListToggleButton() {
        return listToggleButton;
    }

    /**
     * Looks up by the Army's task id, and still refreshes and requests 1005 when no row existed.
     */
    public void removeBuilding(Army building) {
        long id = building.task.id;
        if (itemsById.containsKey(id)) {
            BuildingQueueItem item = itemsById.get(id);
            items.remove(item);
            viewGroup.removeItem(item);
            itemsById.remove(id);
        }
        refresh();
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]{1005});
    }

    public void clearSingleItem(BuildingQueueItem item) {
        viewGroup.removeItem(item);
        singleItem = null;
        refresh();
        // 重新请求玩家数据
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]{1005});
    }

    public void onTechRemoved(TechItem techItem) {
        if (techItem == null || singleItem == null) {
            return;
        }
        // A tech item's id is its timestamp, so only the matching tech is removed.
        if (techItem.timestamp == singleItem.getItemId()) {
            viewGroup.removeItem(singleItem);
            singleItem = null;
            refresh();
            // 重新请求玩家数据
            GameProtocolUtil.getInstance().sendRequest(this,
                    new int[]{1005});
        }
    }

    public void refresh() {
        viewGroup.notifyDataSetChanged();
        updateVisibility();
    }

    /**
     * Passes the current tech item, which may be null, to clearSingleItem.
     */
    public void removeSingleItem() {
        clearSingleItem(singleItem);
    }

    /**
     * Clears building items only; singleItem is left as it is.
     */
    public void clearAll() {
        // 删除所有建造信息
        items.clear();
        itemsById.clear();
        viewGroup.cleanBuilding();
        updateVisibility();
    }

    public void updateVisibility() {
        // For example, visible set to true with zero rows still hides the container.
        boolean hasBuilding = viewGroup.getCount() > 0;
        container.setVisibility((hasBuilding && visible) ? View.VISIBLE
                : View.GONE);
    }

    public void updateHelpCount() {
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        // The format string is concatenated as a plain prefix, followed by helpCount "/"
        // maxHelpCount.
        String helpCount = this.helpCountFormat + playerData.helpCount + "/"
                + playerData.maxHelpCount;
        helpCountView.setText(helpCount);
    }

    public void refreshView() {
        if (viewGroup != null) {
            viewGroup.updateView();
        }
    }

    /**
     * 切换列表的显示与收起
     */
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Flips between the two states; an unexpected listState returns without change.
        int state = 0;
        switch (listState) {
            case LIST_STATE_CLOSE:
                state = LIST_STATE_SHOW;
                break;
            case LIST_STATE_SHOW:
                state = LIST_STATE_CLOSE;
                break;
            default:
                return;
        }
        setListState(state);
    }

    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        // Only player data replies redraw the help count.
        if (cmd.commandId == 1005) {
            updateHelpCount();
        }
    }

    /**
     * Called on each SecondClock tick, so row countdowns redraw once per tick.
     */
    @Override
    public void update(Observable observable, Object data) {
        // 产生值改变，刷新显示
        viewGroup.notifyDataSetChanged();

    }
}
