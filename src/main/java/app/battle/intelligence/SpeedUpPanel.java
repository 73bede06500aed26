/*
 * Two-pane window for spending stockpile items on one intel item. The left pane shows the item's
 * title and flag icon; the right pane lists the stock items held in the shared 20014 protocol
 * object, so that object must already hold a reply when the panel is built, as OpenSpeedUpTask
 * ensures. Each row computes a cost from the item's base price and the 20011 object's price rate,
 * and its Use button opens a confirmation dialog. onRefresh makes the adapter re-read the 20014
 * items and redraw.
 */
package app.battle.intelligence;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.command.intel.IntelItem;
import app.command.army.StockpileData;
import app.command.army.StockpileItem;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

/**
 * 加速仓库 界面，每次打开之前都需要向服务器请求仓库数据
 */
public class SpeedUpPanel extends TwoPaneWindow implements CommandListener {

    public TextView titleText;
    public NoScrollListView listView;

    public StockpileAdapter adapter;

    /**
     * Supplies the left pane's title and icon id.
     */
    public IntelItem intelItem;

    public SpeedUpPanel(GameActivity activity, BaseWindow parent, boolean noOutAnimation, IntelItem intelItem) {
        super(activity, parent, noOutAnimation);
        setTitleResource(R.string.nv01s706);

        this.intelItem = intelItem;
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
    }

    @Override
    public void onRefresh() {
        // Requires createRightView to have run first, since the adapter is created there.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createInnerView() {
        return null;
    }

    // 左边的布局
    public ImageView icon;
    public TextView nameText,levelText;
    public FrameLayout bottom1Layout,bottom2Layout;

    @Override
    public View createLeftView() {
        View right = View.inflate(activity, R.layout.building_speed_left_layout, null);
        bottom1Layout = (FrameLayout) right.findViewById(R.id.left_bottom1_layout);
        // The level text and both bottom layouts are hidden, so the left pane shows only the name
        // and the icon.
        bottom1Layout.setVisibility(View.GONE);

        nameText = (TextView) right.findViewById(R.id.name_text);
        levelText = (TextView) right.findViewById(R.id.level_text);
        levelText.setVisibility(View.GONE);
        nameText.setText(intelItem.title);

        icon = (ImageView) right.findViewById(R.id.left_layout_icon);
        // The icon key comes from IntelligenceViews.flagKeyFor, applied to the item's iconId.
        ImageLoader.displayImage(IntelligenceViews.flagKeyFor(intelItem.iconId), ImageCategory.intelligence, icon);

        bottom2Layout = (FrameLayout) right.findViewById(R.id.left_bottom2_layout);
        bottom2Layout.setVisibility(View.GONE);

        return right;
    }

    @Override
    public View createRightView() {
        View right = View.inflate(activity, R.layout.building_speed_right_layout, null);
        titleText = (TextView) right.findViewById(R.id.textview_title);
        titleText.setText(R.string.S10017);

        listView = (NoScrollListView) right.findViewById(R.id.list_view);
        listView.setStretched(true);
        // The adapter reads the 20014 items once, when it is built here.
        adapter = new StockpileAdapter();
        listView.setAdapter(adapter);

        return right;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
    }

    /**
     * 每个listView的单元item adapter
     */
    public class StockpileAdapter extends BaseAdapter {

        /**
         * A reference to the 20014 object's list, replaced in notifyDataSetChanged.
         */
        public ArrayList<StockpileItem> items;

        public StockpileAdapter() {
            StockpileData data = (StockpileData) GameProtocolUtil.getInstance().createProtocol(20014);
            items = data.items;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockpileHolder holder;
            if (convertView == null) {
                convertView = (LayoutInflater.from(activity)).inflate(R.layout.functional_stockpile_item, null);
                // The holder keeps getParent() as win.
                holder = new StockpileHolder(getParent());
                holder.icon = (ImageView) convertView.findViewById(R.id.functional_stockpile_item_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.functional_stockpile_item_name);
                holder.tipText = (TextView) convertView.findViewById(R.id.functional_stockpile_item_tip);
                holder.desText = (TextView) convertView.findViewById(R.id.functional_stockpile_item_des);
                holder.useButton = (ImageButton) convertView.findViewById(R.id.functional_stockpile_item_button_use);

                holder.diamondIcon = (ImageView) convertView.findViewById(R.id.imageview_diamond);
                holder.possessText = (TextView) convertView.findViewById(R.id.textview_possess);
                holder.quotaText = (TextView) convertView.findViewById(R.id.text_guota_number);

                convertView.setTag(holder);
            } else {
                holder = (StockpileHolder) convertView.getTag();
            }

            StockpileItem item = items.get(position);
            ImageLoader.displayImage(item.icon, ImageCategory.cimelia, holder.icon);
            holder.nameText.setText(item.name);
            // The tip text shows the number of this item held.
            holder.tipText.setText(Integer.toString(item.count));

            // On every row the diamond icon and quota text are hidden and the possess text is
            // shown.
            holder.diamondIcon.setVisibility(View.GONE);
            holder.possessText.setVisibility(View.VISIBLE);
            holder.quotaText.setVisibility(View.GONE);

            // Use is enabled only when at least one is held; a count of 0 or less disables it.
            if (item.count > 0) {
                holder.useButton.setEnabled(true);
            } else {
                holder.useButton.setEnabled(false);
            }
            holder.desText.setText(item.description);
            // Recycled holders are rebound, so the id, name, cost and limit are rewritten on each
            // bind to match the current row.
            holder.itemId = item.itemId;
            holder.itemName = item.name;

            BuildingConfig buildingConfig = (BuildingConfig) GameProtocolUtil.getInstance().
                    createProtocol(20011);

            // priceRate acts as a percentage: basePrice 200 with rate 150 gives 200 × 150 × 0.01 =
            // 300, and basePrice 75 with rate 50 gives 37.5, which rounds to 38.
            holder.cost = Math.round(item.basePrice * buildingConfig.priceRate * 0.01f);
            holder.stockLimit = buildingConfig.stockLimit;
            // The holder handles the click and reads the cost and name stored above.
            holder.useButton.setOnClickListener(holder);
            holder.useButton.setBackgroundResource(R.drawable.button_selector_use);

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // 刷新数据数据
            StockpileData data = (StockpileData) GameProtocolUtil.getInstance().createProtocol(20014);
            // Re-reads the list before notifying, so redrawn rows use the latest 20014 data.
            items = data.items;
            super.notifyDataSetChanged();
        }

        class StockpileHolder implements ImageLoader.ImageLoadListener, View.OnClickListener {
            public ImageView icon;
            public TextView nameText;
            public TextView tipText;
            public TextView desText;
            public ImageButton useButton;

            public int itemId;
            public String itemName;
            public int cost;
            public long stockLimit;

            public BaseWindow win;

            public ImageView diamondIcon;
            public TextView possessText;
            public TextView quotaText;

            public StockpileHolder(BaseWindow win) {
                this.win = win;
            }

            @Override
            public void imageLoaded(Bitmap defaultBitmap, String imgPath) {
                // A null bitmap leaves the current image unchanged.
                if (defaultBitmap != null) {
                    this.icon.setImageBitmap(defaultBitmap);
                }
            }

            @Override
            public void onClick(View v) {
                // Plays sound 1, where the list listeners elsewhere play sound 0.
                SoundPlayer.play((byte) 1);

                // The message is string nv01s708 formatted with the item name and cost; the holder
                // itself is passed to the TargetClickListener.
                DialogHelper.showSimpleMessage(GameActivity.GAME_ACT.getString(
                        R.string.nv01s708, itemName, cost),
                        new TargetClickListener(this));
            }
        }
    }
}
