/*
 * Shows a scrolling list of activity goals in one of two modes: mode 0 reads entries from the
 * protocol 5055 object, and mode 1 reads the group that the protocol 22001 state selects out of
 * the 22017 response. getTabView loads those protocol objects into fields and shows the tab's
 * right icon when a finished goal is still unclaimed. The list adapter, the per-row gift grids and
 * the countdown all read those fields afterwards. Each row's button sends a claim request (5056 or
 * 22018) for that row. In mode 1 the panel registers with a per-second clock when its header is
 * built, unregisters on hide, and counts the remaining activity time down in a red label.
 */
package app.union.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.event.SecondClock;
import app.command.GameProtocolUtil;
import app.command.ServerInfo;
import app.command.activity.ActionResult;
import app.command.activity.ActivityRewardRequest;
import app.command.activity.ResponseMessage;
import app.command.union.ActionRequest;
import app.command.union.ActivityGiftRequest;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

public class DiamondActivitiesPanel extends ScrollWindow implements Observer {
    /**
     * Filled from protocol 5055 on every getTabView call in both modes; only mode 0 rows and their
     * gift grids read it.
     */
    public ActionRequest rankData;
    public ResponseMessage responseMessage;
    /**
     * Protocol 22001 object, loaded only in mode 1; its activityState id picks the group out of
     * responseMessage, and update lowers its countdownMs.
     */
    public ActionResult rankDataHolder;
    public ActivityListAdapter listAdapter;
    /**
     * Mode 1 group looked up by the current activity id; null when no group matches, and then the
     * list shows no rows.
     */
    public ResponseMessage.ActivityGroup selectedActivity;
    public TextView countdownView;
    /**
     * 0 selects the 5055 goal list and its title; 1 selects the 22017 activity group, the
     * countdown header and the other title.
     */
    public byte mode;
    /**
     * Row index of the last pressed claim button, set before the packet is filled so the packet
     * reads the matching entry.
     */
    public int selectedIndex;

    public DiamondActivitiesPanel(GameActivity activity, BaseWindow parent, byte mode) {
        super(activity, parent);
        this.mode = mode;
        setTitleResource(mode == 0 ? R.string.nv01s727 : R.string.nv01s801);
    }

    @Override
    public View createInnerView() {
        // Only mode 1 has a header, a red countdown label that update fills each tick; the panel
        // registers as a clock observer here, so ticks begin once the header exists.
        if (mode == 1) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER_VERTICAL);

            countdownView = new TextView(activity);
            countdownView.setTextColor(Color.RED);
            countdownView.setTextSize(20f);
            layout.addView(countdownView);
            SecondClock.getInstance().addObserver(this);
            return layout;
        } else {
            return null;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        if (mode == 1) {
            // Stops the per-second updates that createInnerView started; mode 0 never registered,
            // so it has nothing to remove.
            SecondClock.getInstance().deleteObserver(this);
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSwitchOut() {

    }

    @Override
    public View createScrollContent() {
        // The adapter reads rankData or selectedActivity whenever the list asks for rows, so
        // getTabView must have loaded them before the list is laid out.
        ViewGroup view = (ViewGroup) View.inflate(activity, R.layout.noscroll_listview_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.item_list);
        listAdapter = new ActivityListAdapter();
        listView.setAdapter(listAdapter);
        return view;
    }

    @Override
    public View getTabView(boolean isCurrentWindow) {
        View view = super.getTabView(false);
        boolean showRightIcon = false;
        // Both protocol objects are read again on every call, so the tab badge follows the current
        // protocol state.
        rankData = (ActionRequest) GameProtocolUtil.getInstance().createProtocol(5055);
        responseMessage = (ResponseMessage) GameProtocolUtil.getInstance().createProtocol(22017);
        // number of finished activities whose reward has not been taken yet
        int count = 0;
        // Mode 0 counts entries with received 0 whose progress has reached target; for example, 10
        // of 10 counts and 9 of 10 does not.
        if (mode == 0) {
            for (int i = 0, size = rankData.activities.size(); i < size; i++) {
                ActionRequest.RankEntry busItem = rankData.activities.get(i);
                if (busItem.received == 0 && busItem.progress >= busItem.target) {
                    count++;
                }
            }
        } else {
            // Mode 1 finds the group whose id equals the current activity state id and counts
            // entries with claimState 0 and progress at or above target; an unknown id leaves
            // selectedActivity null and count at 0.
            rankDataHolder = (ActionResult) GameProtocolUtil.getInstance().createProtocol(22001);
            selectedActivity = responseMessage.getGroup(rankDataHolder.activityState.id);
            if (selectedActivity != null) {
                for (int i = 0, size = selectedActivity.entries.size(); i < size; i++) {
                    ResponseMessage.ActivityProgress activityItem = selectedActivity.entries.get(i);
                    if (activityItem.claimState == 0 && activityItem.progress >= activityItem.target) {
                        count++;
                    }
                }
            }
        }
        if (count > 0) {
            showRightIcon = true;
        }
        // The icon is shown when count > 0 and hidden again after the last claimable reward is
        // taken.
        setRightIconVisible(showRightIcon);
        return view;
    }

    /**
     * Row adapter for both modes; it reads row data from the panel's fields on each call instead
     * of keeping its own copy.
     */
    public class ActivityListAdapter extends BaseAdapter {
        public final DiamondActivitiesPanel panel = DiamondActivitiesPanel.this;

        @Override
        public int getCount() {
            if (mode == 1) {
                // Row counts come from the server-sent count fields, not from the list sizes, and
                // getView indexes the lists by position, so each count must match its list.
                return selectedActivity == null ? 0 : selectedActivity.entryCount;
            } else {
                return rankData.activityCount;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityItemHolder holder;
            View view;
            // The holder is kept as the view tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                view = View.inflate(activity, R.layout.diamond_activities_item, null);
                holder = new ActivityItemHolder(view, position);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ActivityItemHolder) view.getTag();
            }

            // Displayed progress for mode 1; it is a long, so value * 100 below is computed in
            // long arithmetic.
            long value = 0;
            if (mode == 0) {
                ActionRequest.RankEntry item = rankData.activities.get(position);
                holder.titleView.setText(item.title);
                holder.valueView.setText(item.progress + "/" + item.target);
                // Mode 0 uses the raw target as the bar maximum; the platform progress bar clamps
                // progress above target to a full bar.
                holder.progressBar.setMax(item.target);
                holder.progressBar.setProgress(item.progress);
                // received 1 means already claimed: the button is hidden but keeps its space
                // (INVISIBLE) and the claimed mark is shown; otherwise the mark is removed from
                // the layout (GONE).
                if (item.received == 1) {
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.alreadyGotView.setVisibility(View.VISIBLE);
                } else {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.alreadyGotView.setVisibility(View.GONE);
                    holder.actionButton.setText(R.string.get_reward);
                    // A reward can be claimed only once progress reaches target.
                    if (item.progress >= item.target) {
                        holder.actionButton.setEnabled(true);
                    } else {
                        holder.actionButton.setEnabled(false);
                    }
                }
            } else {
                ResponseMessage.ActivityProgress item = selectedActivity.entries.get(position);
                holder.titleView.setText(item.title);
                value = item.progress;
                // The shown value is capped at target, and set to target once claimed, so the
                // label never exceeds target/target; for example, progress 25 of 20 shows 20/20.
                if (value > item.target || item.claimState == 1) {
                    value = item.target;
                }
                holder.valueView.setText(value + "/" + item.target);
                // The bar runs from 0 to 100 as a percentage: progress 7 of target 20 gives 7 *
                // 100 / 20 = 35.
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress((int) (value * 100 / item.target));
                if (item.claimState == 1) {
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.alreadyGotView.setVisibility(View.VISIBLE);
                } else {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.alreadyGotView.setVisibility(View.GONE);
                    holder.actionButton.setText(R.string.get_reward);
                    // value is already capped at target here, so this test passes only when the
                    // target is reached exactly.
                    if (value >= item.target) {
                        holder.actionButton.setEnabled(true);
                    } else {
                        holder.actionButton.setEnabled(false);
                    }
                }
            }

            return view;
        }

        /**
         * Per-row holder that caches the row's views, owns its five-column gift grid and handles
         * the claim button.
         */
        class ActivityItemHolder implements View.OnClickListener {
            public TextView titleView;
            public TextView valueView;
            public ProgressBar progressBar;
            public Button actionButton;
            public ActivityGiftAdapter giftAdapter;
            public GridView giftGrid;
            public ImageView alreadyGotView;
            /**
             * Row index captured when the holder is built; onClick copies it into selectedIndex.
             */
            public int position;
            public final ActivityListAdapter adapter = ActivityListAdapter.this;

            public ActivityItemHolder(View view, int position) {
                this.position = position;
                titleView = (TextView) view.findViewById(R.id.item_title);
                valueView = (TextView) view.findViewById(R.id.item_value_text);
                progressBar = (ProgressBar) view.findViewById(R.id.item_value_progress);
                actionButton = (Button) view.findViewById(R.id.item_button);
                alreadyGotView = (ImageView) view.findViewById(R.id.item_already_get);
                giftGrid = (GridView) view.findViewById(R.id.item_gift_grid);
                giftGrid.setNumColumns(5);
                // A transparent selector hides the grid's default press highlight behind the
                // reward icons.
                giftGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                actionButton.setOnClickListener(this);
                // The gift grid adapter is bound to the index given at holder creation.
                giftAdapter = new ActivityGiftAdapter(position);
                giftGrid.setAdapter(giftAdapter);
            }

            @Override
            public void onClick(View v) {
                // The loading indicator is shown before the request, and the callback passed below
                // receives the reply.
                activity.showLoading();
                selectedIndex = position;
                if (mode == 0) {
                    // Mode 0 claims by the entry's giftId through protocol 5056; mode 1 claims
                    // through 22018 with both the activity id and the entry id.
                    ActivityGiftRequest packet = (ActivityGiftRequest) GameProtocolUtil.getInstance().createProtocol(5056);
                    packet.setGiftId(rankData.activities.get(selectedIndex).giftId);
                } else {
                    ActivityRewardRequest packet = (ActivityRewardRequest) GameProtocolUtil.getInstance().createProtocol(22018);
                    packet.setReward(rankDataHolder.activityState.id, selectedActivity.entries.get(selectedIndex).id);
                }
                // The request is sent by protocol id, matching the packet filled above, and a
                // TorvaNorApplyCallback wrapping this holder handles the reply.
                GameProtocolUtil.getInstance().sendRequest(new TorvaNorApplyCallback(this), new int[]{(mode == 0) ?
                        5056 :
                        22018});
            }
        }
    }

    /**
     * Reward grid for one row: index is the row's position in the active mode's list, and each
     * grid position indexes that entry's rewards.
     */
    public class ActivityGiftAdapter extends BaseAdapter {
        public int index;

        public ActivityGiftAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            // The count comes from the entry's rewardCount field rather than the rewards list
            // size.
            if (mode == 0) {
                return rankData.activities.get(index).rewardCount;
            } else {
                return selectedActivity.entries.get(index).rewardCount;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftItemClickListener holder;
            View view;
            // New cells get a click listener that also serves as the view holder; recycled cells
            // get it back from the tag.
            if (convertView == null) {
                view = View.inflate(activity, R.layout.treasure_item, null);
                holder = new GiftItemClickListener();
                view.setOnClickListener(holder);
                holder.icon = (ImageView) view.findViewById(R.id.treasure_item_icon);
                holder.countView = (TextView) view.findViewById(R.id.treasure_item_count);
                holder.nameView = (TextView) view.findViewById(R.id.treasure_item_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GiftItemClickListener) view.getTag();
            }
            // The reward record is chosen by mode, and its fields are passed to bind in the order
            // url, version, port, token.
            ServerInfo item = (mode == 0) ?
                    rankData.activities.get(index).rewards.get(position) :
                    selectedActivity.entries.get(index).rewards.get(position);
            holder.bind(item.url, item.version, item.port, item.token);
            return view;
        }

        /**
         * Cell holder and click handler: bind stores the reward's fields and fills the icon, count
         * label and name, and a click opens StockpileUsePanel with the stored values.
         */
        class GiftItemClickListener implements View.OnClickListener {
            public ImageView icon;
            public TextView countView;
            public TextView nameView;
            public String itemName, itemUnit;
            public int itemId, itemCount;

            public void bind(String name, int id, int count, String unit) {
                itemName = name;
                itemId = id;
                itemCount = count;
                itemUnit = unit;
                // The icon is looked up in the cimelia image category by the count argument, and
                // the label shows the id argument after an x; for example, bind(n, 3, 1201, u)
                // loads image 1201 and shows x3.
                ImageLoader.displayById(count, ImageCategory.cimelia, icon);
                countView.setText("x" + id);
                nameView.setText(name);
            }

            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte) 0);
                // Uses the values from the last bind, so a recycled cell opens the reward it
                // currently shows.
                StockpileUsePanel panel = new StockpileUsePanel(activity, getTabHost(), itemName, itemId, itemCount, itemUnit);
                frame.showWindow(panel);
            }
        }
    }

    // called once per second by the clock to count the remaining activity time down
    @Override
    public void update(Observable observable, Object data) {
        // Only mode 1 with hasCountdown ticks; rankDataHolder is loaded in getTabView, which must
        // have run first.
        if (mode == 1 && rankDataHolder.activityState.hasCountdown) {
            // Each tick removes 1000 ms and clamps at zero: 1500 becomes 500, then -500, which is
            // stored as 0 and stays 0.
            rankDataHolder.activityState.countdownMs -= 1000;
            if (rankDataHolder.activityState.countdownMs < 0) {
                rankDataHolder.activityState.countdownMs = 0;
            }
            // countdownView exists only after createInnerView, so ticks before that only lower the
            // stored time.
            if (countdownView != null) {
                countdownView.setText(activity.getResources().getString(R.string.S10610) + UiHelper.formatRemainingShort(rankDataHolder.activityState.countdownMs));
            }
        }
    }
}
