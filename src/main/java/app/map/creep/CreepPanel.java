/*
 * Shows the detail window for a creep map tile. The left pane holds the animation, name,
 * coordinates, power bar and a countdown; the right pane holds the description, a buff grid and a
 * drop grid. createLeftView and createRightView build the widgets that refreshView and update
 * later reuse. createContentView subscribes the panel to SecondClock, so update runs on each tick
 * and counts times down by 1000. When a state-0 countdown ends, update requests the tile again
 * with command 15002, and onCmmandFinished refreshes the panel from the reply. onHide ends the
 * subscription.
 */
package app.map.creep;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.map.view.CreepPowerBar;
import com.belleria.war2victory.layout.view.NetAnimationView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.CreepBuff;
import app.command.map.DropItem;
import app.command.player.PlayerInfo;
import app.command.map.CreepTile;
import app.command.map.DropListCommand;
import app.command.map.TileDetailCommand;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.event.EventCodes;
import app.event.SecondClock;
import game.client.app.battle.line.effect.MapCreep;
import app.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CreepPanel extends TileInfoWindow implements Observer, CommandListener {

    public int tileX, tileY;
    public CreepTile creep;
    public TextView descText;
    public TextView creepPowerPercent;
    public TextView armyStateText;
    public TextView armyTimeText;
    public CreepPowerBar creepPowerBar;
    public LinearLayout buffLayout;
    public BuffAdapter buffAdapter;
    public LinearLayout dropLayout;
    public DropAdapter dropAdapter;
    /**
     * Ticks since the tile animation last changed; update swaps the animation when this reaches 3.
     */
    public int tickCount;
    /**
     * True while a 15002 tile request sent by update is pending; update skips whole ticks
     * meanwhile, and onCmmandFinished or onRefresh clears it.
     */
    public boolean requestFlag;
    /**
     * Map creep found at the panel's coordinates; may be null, in which case animation keys are
     * built without its prefix.
     */
    public MapCreep tile;

    public CreepPanel(BaseWindow parentFrame, int mapX, int mapY) {
        super(parentFrame);
        this.tileX = mapX;
        this.tileY = mapY;
        // Relies on the inherited tileInfo already holding a CreepTile, or the cast throws
        // ClassCastException; buildTitle reads creep, so it must follow this line.
        creep = (CreepTile) tileInfo;
        setTitle(buildTitle());
        requestFlag = false;
        tile = GameActivity.GAME_ACT.sceneManager.getMenuView().getArmyAt(mapX, mapY);
    }

    /**
     * Static accessors let other classes of the package, such as DropItemClickListener, reach this
     * panel's activity, frame and title.
     */
    public static GameActivity activityOf(CreepPanel panel) {
        return panel.activity;
    }

    public static WindowFrame windowFrameOf(CreepPanel panel) {
        return panel.frame;
    }

    public static String titleOf(CreepPanel panel) {
        return panel.buildTitle();
    }

    /**
     * Appends the level, filled into the S09988 format string, to the creep name; for level 5 the
     * title is the name followed by that format with 5 in it.
     */
    public final String buildTitle() {
        int level = creep.level;
        String levelText = String.format(activity.getString(R.string.S09988), level);
        return creep.name + levelText;
    }

    @Override
    public void onHide() {
        // Ends the per-second ticks registered in createContentView under the same key, so update
        // stops while the panel is hidden.
        SecondClock.getInstance().removeObserver(EventCodes.CREEP_PANEL);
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
        super.onRefresh();
        // Redraws from tileInfo and then ends any pending tile request, so update resumes counting
        // on the next tick.
        refreshView();
        if (requestFlag) {
            requestFlag = false;
        }
    }

    /**
     * 左边栏内容
     *
     * @return 左边栏View
     */
    @Override
    public View createLeftView() {
        View leftLayout = View.inflate(activity, R.layout.dialog_map_creep_tile_left, null);
        tileAnimation = (NetAnimationView) leftLayout.findViewById(R.id.map_tile);
        // Without a map creep the animation key is empty; with one it is the creep's key plus "1",
        // one of the two suffixes update later picks from.
        if (tile != null) {
            tileAnimation.setAnimationData(creep.animationName, tile.animationKey + "1", tileX, tileY);
        } else {
            tileAnimation.setAnimationData(creep.animationName, "", tileX, tileY);
        }
        tileNameText = (TextView) leftLayout.findViewById(R.id.map_tile_name);
        coordinateText = (TextView) leftLayout.findViewById(R.id.coordinate);
        collectIcon = (ImageView) leftLayout.findViewById(R.id.map_collect);
        battleReportIcon = (ImageView) leftLayout.findViewById(R.id.map_battlereport);
        shareIcon = (ImageView) leftLayout.findViewById(R.id.map_share);
        tagIcon = (ImageView) leftLayout.findViewById(R.id.map_tag);
        // Reads tagMode from the protocol object created for command 1017; modes 0 and 1 keep the
        // tag icon, any other value hides it.
        PlayerInfo info = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        int tag = info.tagMode;
        switch (tag) {
            case 0:
            case 1:
                break;
            default:
                tagIcon.setVisibility(View.GONE);
                break;
        }

        creepPowerPercent = (TextView) leftLayout.findViewById(R.id.creep_power_percent);
        creepPowerBar = (CreepPowerBar) leftLayout.findViewById(R.id.creep_power_progress);
        armyStateText = (TextView) leftLayout.findViewById(R.id.army_state_txt);
        armyTimeText = (TextView) leftLayout.findViewById(R.id.army_mass_time);
        tileNameText.setText(creep.name);
        coordinateText.setText(formatCoordinate(creep.x, creep.y));
        LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) creepPowerBar.getLayoutParams();
        // A zero or negative maximum would divide by zero, so 0% is shown; otherwise the integer
        // percentage truncates, e.g. power 37 of 200 gives 3700 / 200 = 18%.
        if (creep.maxPower <= 0) {
            creepPowerPercent.setText("0%");
            creepPowerBar.setPercent(progressLayoutParams.width, 0);
        } else {
            creepPowerPercent.setText(creep.power * 100 / creep.maxPower + "%");
            creepPowerBar.setPercent(progressLayoutParams.width,
                    creep.power * 100 / creep.maxPower);
        }

        // State 0 shows the nv01s295 label and countdown; other states show S10274 with the
        // countdown only while time remains and hide both at zero. refreshView repeats this.
        if (creep.state == 0) {
            armyStateText.setVisibility(View.VISIBLE);
            armyStateText.setText(GameActivity.GAME_ACT.getString(R.string.nv01s295));
            armyTimeText.setVisibility(View.VISIBLE);
            armyTimeText.setText(UiHelper.formatHmsText(creep.remainingTime));
        } else {
            if (creep.remainingTime <= 0) {
                armyTimeText.setVisibility(View.GONE);
                armyStateText.setVisibility(View.GONE);
            } else {
                armyStateText.setVisibility(View.VISIBLE);
                armyStateText.setText(GameActivity.GAME_ACT.getString(R.string.S10274));
                armyTimeText.setVisibility(View.VISIBLE);
                armyTimeText.setText(UiHelper.formatHmsText(creep.remainingTime));
            }
        }

        return leftLayout;
    }

    /**
     * 右边栏内容
     *
     * @return 右边栏View
     */
    @Override
    public View createRightView() {
        View rightLayout = View.inflate(activity,
                R.layout.creep_info_layout_right, null);
        descText = (TextView) rightLayout.findViewById(R.id.text_des);
        buffLayout = (LinearLayout) rightLayout.findViewById(R.id.txt_buff_layout);
        dropLayout = (LinearLayout) rightLayout.findViewById(R.id.creep_drop_layout);

        // The drop grid gets an adapter only when the 15017 protocol object reports drops;
        // otherwise the section is hidden and dropAdapter stays null.
        DropListCommand rspData = (DropListCommand) GameProtocolUtil.getInstance().createProtocol(15017);
        if (rspData.dropCount <= 0) {
            dropLayout.setVisibility(View.GONE);
        } else {
            GridView gridViewDrop = (GridView) rightLayout.findViewById(R.id.creep_drop_gridview);
            this.dropAdapter = new DropAdapter();
            gridViewDrop.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridViewDrop.setAdapter(dropAdapter);
        }

        // With no buffs, buffAdapter stays null, which refreshView and update check before
        // notifying it.
        if (creep.buffCount <= 0) {
            buffLayout.setVisibility(View.GONE);
        } else {
            this.buffAdapter = new BuffAdapter();
            GridView gridView = (GridView) rightLayout.findViewById(R.id.gridview);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(buffAdapter);
        }
        descText.setText(creep.description);
        return rightLayout;
    }

    /**
     * 右边栏BUFF适配
     */
    class BuffAdapter extends BaseAdapter {
        // lets the listeners created for this adapter reach the panel
        public final CreepPanel creepPanel = CreepPanel.this;

        @Override
        public int getCount() {
            // Counts the list itself rather than buffCount, so a null list gives an empty grid.
            return creep.buffs != null ? creep.buffs.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            BuffHolder holder;
            // Recycled rows carry their holder in the tag, so findViewById runs only for newly
            // inflated rows.
            if (view == null) {
                view = View.inflate(activity, R.layout.creep_buff_item, null);
                holder = new BuffHolder();
                holder.nameText = (TextView) view.findViewById(R.id.buff_item_name);
                holder.timeText = (TextView) view.findViewById(R.id.buff_item_time);
                holder.iconView = (ImageView) view.findViewById(R.id.buff_item_icon);
                view.setTag(holder);
            } else {
                holder = (BuffHolder) view.getTag();
            }
            CreepBuff buff = creep.buffs
                    .get(i);
            ImageLoader.displayImage(buff.icon, ImageCategory.bossbuff,
                    holder.iconView);
            // A fresh listener is bound on every bind, so a recycled icon opens the buff now shown
            // in its row.
            holder.iconView.setOnClickListener(new DetailClickListener(
                    this, buff));
            holder.nameText.setText(buff.name);
            // While the creep is in state 0, the first buff row shows the creep's own countdown
            // instead of the buff's.
            if (creep.state == 0 && i == 0) {
                holder.timeText.setText(UiHelper.formatHmsText(creep.remainingTime));
            } else {
                holder.timeText
                        .setText(UiHelper.formatHmsText(buff.remainingTime));
            }

            return view;
        }

        class BuffHolder {
            public TextView nameText;
            public ImageView iconView;
            public TextView timeText;
        }
    }

    /**
     * 右边栏掉落VIEW适配
     */
    class DropAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 when loadDrops finds nothing.
         */
        public ArrayList<DropItem> drops = new ArrayList<DropItem>();
        public int treasureCounts[] = new int[0];
        // 供点击监听取得所属面板
        public final CreepPanel owner = CreepPanel.this;

        public DropAdapter() {
            loadDrops();
        }

        /**
         * Replaces the list with the 15017 protocol object's drops only when its count is
         * positive; otherwise the earlier list stays.
         */
        public void loadDrops() {
            DropListCommand rspData = (DropListCommand) GameProtocolUtil
                    .getInstance().createProtocol(15017);

            if (rspData.dropCount <= 0) {
                return;
            }
            drops = rspData.drops;
        }

        @Override
        public int getCount() {
            return (drops != null) ? drops.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DropHolder holder;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.treasure_item_creep, null);

                holder = new DropHolder();
                holder.nameText = (TextView) view
                        .findViewById(R.id.treasure_item_name);
                holder.countText = (TextView) view
                        .findViewById(R.id.treasure_item_count);
                holder.iconView = (ImageView) view
                        .findViewById(R.id.treasure_item_icon);
                view.setTag(holder);
            } else {
                holder = (DropHolder) view.getTag();
            }

            DropItem drop = drops.get(i);
            holder.nameText.setText(drop.name);
            // Label and colour are picked by rate: 2500 or more, 101 to 2499, 0 to 100, or exactly
            // -1; rates below -1 match no branch and leave the count text as it was.
            if (drop.rate >= 2500) {
                holder.countText.setTextColor(Color.rgb(85, 210, 70));
                holder.countText.setText(R.string.nv01s290);
            } else if (drop.rate > 100 && drop.rate < 2500) {
                holder.countText.setTextColor(Color.rgb(62, 230, 255));
                holder.countText.setText(R.string.nv01s291);
            } else if (drop.rate >= 0 && drop.rate <= 100) {
                holder.countText.setTextColor(Color.rgb(247, 112, 252));
                holder.countText.setText(R.string.nv01s289);
            } else if (drop.rate == -1) {
                holder.countText.setTextColor(Color.rgb(255, 216, 0));
                holder.countText.setText(R.string.nv01s302);
            }

            ImageLoader.displayImage(drop.iconId, ImageCategory.cimelia,
                    holder.iconView);
            // The whole row, not only the icon, opens the item window for this drop.
            view.setOnClickListener(new DropItemClickListener(this, drop));
            return view;
        }

        class DropHolder {
            public TextView nameText;
            public ImageView iconView;
            public TextView countText;
        }
    }

    /**
     * Re-reads tileInfo into creep before redrawing the state labels and buff times; the text
     * views and buffLayout it touches must already exist from createLeftView and createRightView.
     */
    public void refreshView() {
        creep = (CreepTile) tileInfo;

        if (creep.state == 0) {
            armyStateText.setVisibility(View.VISIBLE);
            armyStateText.setText(GameActivity.GAME_ACT.getString(R.string.nv01s295));
            armyTimeText.setVisibility(View.VISIBLE);
            armyTimeText.setText(UiHelper.formatHmsText(creep.remainingTime));
        } else {
            if (creep.remainingTime <= 0) {
                armyTimeText.setVisibility(View.GONE);
                armyStateText.setVisibility(View.GONE);
            } else {
                armyStateText.setVisibility(View.VISIBLE);
                armyStateText.setText(GameActivity.GAME_ACT.getString(R.string.S10274));
                armyTimeText.setVisibility(View.VISIBLE);
                armyTimeText.setText(UiHelper.formatHmsText(creep.remainingTime));
            }
        }
        // A zero buff count hides the section; otherwise the adapter rebinds so the rows show
        // current remaining times.
        if (creep.buffCount <= 0) {
            buffLayout.setVisibility(View.GONE);
        } else {
            if (buffAdapter != null) {
                buffAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a bracketed pair without spaces, e.g. x 12 and y 34 give "[12,34]".
     */
    public final String formatCoordinate(int x, int y) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[").append(x).append(",").append(y).append("]");
        return buffer.toString();
    }

    @Override
    public void onCmmandFinished(BaseCommand baseCommand) {
        // The loading indicator is hidden for every finished command, not only 15002.
        GameActivity.GAME_ACT.hidenLoading();
        switch (baseCommand.commandId) {
            case 15002:
                // Only a reply to a request sent by update is handled; result code 1 refreshes and
                // onRefresh clears the flag, while any other code clears it here so ticks resume.
                if (requestFlag) {
                    TileDetailCommand mapData = (TileDetailCommand) baseCommand;
                    if (mapData.resultCode == 1) {
                        onRefresh();
                    } else {
                        requestFlag = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // While a tile request is pending the whole tick is skipped, including the buff countdown
        // and the animation swap.
        if (requestFlag) {
            return;
        }
        // An expired state-0 countdown asks for fresh tile data once, guarded by requestFlag; an
        // expired countdown in any other state just hides the labels.
        if (creep.remainingTime <= 0) {
            if (creep.state == 0) {
                // 倒计时结束后重新请求地块数据
                GameActivity.GAME_ACT
                        .showLoading();
                requestFlag = true;
                TileDetailCommand module = (TileDetailCommand) GameProtocolUtil
                        .getInstance().createProtocol(15002);
                module.requestTile(tileX, tileY);
                GameProtocolUtil.getInstance().sendRequest(this,
                        new BaseCommand[]{module});
            } else {
                armyTimeText.setVisibility(View.GONE);
                armyStateText.setVisibility(View.GONE);
            }
        } else {
            armyStateText.setVisibility(View.VISIBLE);
            // Each tick removes 1000, so a remaining time of 3000 reaches zero on the third tick
            // and takes the expired branch on the fourth.
            creep.remainingTime -= 1000;
            armyTimeText.setVisibility(View.VISIBLE);
            armyTimeText.setText(UiHelper.formatHmsText(creep.remainingTime));
        }

        // BUFF标签
        if (creep.buffCount > 0) {

            // Counts down the first buffCount entries of the buffs list, which must hold at least
            // that many.
            for (int i = 0; i < creep.buffCount; i++) {
                creep.buffs.get(i).remainingTime -= 1000;
            }
            if (buffAdapter != null) {
                buffAdapter.notifyDataSetChanged();
            }
        }

        // 大地图单元格标签采用原大地图变化
        if (tickCount == 3) {
            // (int) (Math.random() * 100) lies in 0..99, so suffixes "1" and "2" each come up
            // about half the time.
            String imgType = ((int) (Math.random() * 100) >= 50) ? "1"
                    : "2";
            if (tile != null) {
                tileAnimation.setAnimationData(creep.animationName,
                        tile.animationKey + imgType, tileX, tileY);
            } else {
                tileAnimation.setAnimationData(creep.animationName,
                        imgType, tileX, tileY);
            }
            tickCount = 0;
        }
        tickCount++;
    }

    @Override
    public View createContentView() {
        View view = super.createContentView();
        // Subscribing here ties the SecondClock ticks to view creation; onHide removes them under
        // the same EventCodes.CREEP_PANEL key.
        SecondClock.getInstance().putObserver(EventCodes.CREEP_PANEL, this);
        return view;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The inherited stratagemButton gets an ActionButtonListener for this panel after the
        // superclass has bound its own listeners.
        stratagemButton.setOnClickListener(new ActionButtonListener(this));
    }
}
