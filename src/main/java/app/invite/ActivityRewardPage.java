/*
 * Shows a scrolling list of reward groups, each with a capped progress value, a grid of gift items
 * and a claim button, and handles the result of a claim. The constructor fetches the reward data
 * object for protocol 22023 and then builds the list adapter. That adapter's constructor picks the
 * first or second group list by viewType and stores it in the outer groups and groupCount fields,
 * which every adapter and the command handler read. A claim click sends a 22024 request for the
 * row's group. When it finishes, the group's items are shown in a RewardDialog, the group is
 * marked claimed, the host is told whether any unclaimed group remains, and the list is re-sorted
 * and redrawn.
 */
package app.invite;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.ReturnRewardGroup;
import app.command.activity.ReturnRewardInfo;
import app.command.activity.ReturnRewardItem;
import app.command.activity.ReturnRewardListResponse;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;
import app.ui.util.SoundPlayer;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers itself as the listener for the claim requests it sends, so the results come back to
 * onCmmandFinished.
 */
public class ActivityRewardPage extends ScrollWindow implements CommandListener {

    /**
     * Supplies both group lists, and its GroupComparator orders a list again after each claim.
     */
    public ReturnRewardInfo rewardData;
    public RewardGroupListAdapter listAdapter;

    /**
     * Only the adapter constructor sets these; groupCount, not groups.size(), bounds the row count
     * and both scans in onCmmandFinished.
     */
    public ArrayList<ReturnRewardGroup> groups;
    public int groupCount;
    /**
     * Receives updateRedTip after each successful claim, keyed by this page's viewType.
     */
    public ReturnRewardPage host;

    public ActivityRewardPage(GameActivity activity, BaseWindow parent, byte viewType, ReturnRewardPage host) {
        super(activity, parent);

        this.host = host;

        // first or second
        setTitleResource((viewType==0 ? R.string.nv01s757 : R.string.nv01s758));

        // rewardData must be assigned before the adapter is built, because the adapter constructor
        // reads it to fill groups and groupCount.
        rewardData = (ReturnRewardInfo) GameProtocolUtil.getInstance().createProtocol(22023);
        // The adapter only recognises viewType 0 and 1, so only those two values give the page a
        // group list.
        listAdapter = new RewardGroupListAdapter(viewType);
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public View createScrollContent() {
        // The layout is inflated without a parent, and the returned group is what the window
        // attaches.
        ViewGroup group =
                (ViewGroup) View.inflate(activity, R.layout.noscroll_listview_layout, null);

        ListView list = (ListView) group.findViewById(R.id.item_list);
        list.setAdapter(listAdapter);

        return group;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {

        boolean isHasRewardGroup;

        switch (command.commandId) {
            // The response's groupId is matched against the shown groups; an id with no match
            // leaves the list and the red tip untouched.
            case 22024:
                ReturnRewardListResponse rewardResponse = (ReturnRewardListResponse) command;
                ArrayList<EquipInfo> rewardItemList = new ArrayList<EquipInfo>();
                ReturnRewardGroup rewardGroup = null;
                // Linear search over the first groupCount groups; the first group with a matching
                // id wins.
                for(int i=0;i<groupCount;++i) {
                    ReturnRewardGroup thisGroup = groups.get(i);
                    if(thisGroup.groupId == rewardResponse.groupId) {
                        rewardGroup = thisGroup;
                        break;
                    }
                }
                if(rewardGroup != null) {
                    ReturnRewardItem rewardItem;
                    EquipInfo rewardEquip;
                    // Each reward item is copied into an EquipInfo with type 4, the icon id turned
                    // into a string and selected cleared, which is the form RewardDialog is given.
                    for (int j = 0; j < rewardGroup.itemCount; ++j) {
                        rewardItem = rewardGroup.items.get(j);
                        rewardEquip = new EquipInfo();
                        rewardEquip.name = rewardItem.name;
                        rewardEquip.count = rewardItem.count;
                        rewardEquip.type = 4;
                        rewardEquip.iconId = String.valueOf(rewardItem.iconId);
                        rewardEquip.selected = false;

                        rewardItemList.add(rewardEquip);
                    }

                    new RewardDialog(activity, rewardItemList, (byte) 0).showDialog();
                    // The state is set to 1 before the scan below and the redraw, so both already
                    // see this group as claimed.
                    rewardGroup.state = 1;

                    // 判断可否领取
                    isHasRewardGroup = false;
                    // Any group still in state 0 keeps the host's red tip on: states {1,1,0} give
                    // true, {1,1,1} give false.
                    for (int j = 0; j < groupCount; ++j) {
                        if (groups.get(j).state == 0) {
                            isHasRewardGroup = true;
                            break;
                        }
                    }
                    host.updateRedTip(listAdapter.viewType, isHasRewardGroup);
                    // Sorting reorders groups in place, so the row positions from before the claim
                    // no longer point at the same groups.
                    Collections.sort(groups, rewardData.new GroupComparator());
                    // The redraw runs getView again, which rebinds each row holder to the group
                    // now at its position, so the claim buttons target the right groups.
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Rows are built from the outer groups list; a row is recycled only together with the holder
     * stored in its tag.
     */
    class RewardGroupListAdapter extends BaseAdapter {

        /**
         * Kept so that onCmmandFinished can tell the host which tab its red tip belongs to.
         */
        public byte viewType;

        /**
         * Filling the outer groups and groupCount here is a side effect that the rest of the page
         * depends on.
         */
        public RewardGroupListAdapter(byte viewType) {
            this.viewType = viewType;
            switch (viewType) {
                case 0:
                    ActivityRewardPage.this.groupCount = ActivityRewardPage.this.rewardData.firstCount;
                    ActivityRewardPage.this.groups = ActivityRewardPage.this.rewardData.firstGroups;
                    break;
                case 1:
                    ActivityRewardPage.this.groupCount = ActivityRewardPage.this.rewardData.secondCount;
                    ActivityRewardPage.this.groups = ActivityRewardPage.this.rewardData.secondGroups;
                    break;
            }
        }

        @Override
        public int getCount() {
            return ActivityRewardPage.this.groupCount;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the group at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RewardGroupRowHolder holder;
            View rowView;
            // A new row inflates the layout, caches its views in a holder and makes the holder the
            // claim button's listener; a recycled row reuses the holder from its tag.
            if (convertView == null) {
                holder = new RewardGroupRowHolder();
                rowView = View.inflate(ActivityRewardPage.this.activity, R.layout.diamond_activities_item, null);
                holder.progress = (ProgressBar) rowView.findViewById(R.id.item_value_progress);
                holder.valueText = (TextView) rowView.findViewById(R.id.item_value_text);
                holder.title = (TextView) rowView.findViewById(R.id.item_title);
                holder.giftGrid = (GridView) rowView.findViewById(R.id.item_gift_grid);
                holder.giftGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                holder.claimButton = (Button) rowView.findViewById(R.id.item_button);
                holder.claimButton.setOnClickListener(holder);
                holder.alreadyGetIcon = (ImageView) rowView.findViewById(R.id.item_already_get);
                // The gift adapter starts with the group at the position that first created the
                // row, but its group is overwritten on every bind below.
                holder.giftAdapter = new GroupGiftAdapter(position);
                holder.giftGrid.setAdapter(holder.giftAdapter);
                rowView.setTag(holder);
            } else {
                holder = (RewardGroupRowHolder) convertView.getTag();
                rowView = convertView;
            }

            ReturnRewardGroup rewardGroup = ActivityRewardPage.this.groups.get(position);

            // The holder and its gift adapter are rebound on every call, so a recycled row shows
            // and claims the group at its current position.
            holder.giftAdapter.group = rewardGroup;
            holder.group = rewardGroup;
            holder.title.setText(rewardGroup.title);
            holder.giftAdapter.notifyDataSetChanged();
            // A claimed group (state 1) hides the button with INVISIBLE, which keeps its space,
            // and shows the already-received icon; any other state shows the button instead.
            if(rewardGroup.state == 1) {
                holder.claimButton.setVisibility(View.INVISIBLE);
                holder.alreadyGetIcon.setVisibility(View.VISIBLE);
            } else {
                holder.claimButton.setText(R.string.get_reward);
                holder.claimButton.setVisibility(View.VISIBLE);
                holder.alreadyGetIcon.setVisibility(View.INVISIBLE);
            }
            // Only state 0 enables the button, so a state other than 0 or 1 shows a visible but
            // disabled button.
            holder.claimButton.setEnabled(rewardGroup.state == 0);

            // The shown value is capped at the target: value 150 with target 100 gives "100/100",
            // while value 30 with target 120 gives "30/120".
            long showValue = rewardGroup.value>rewardGroup.target? rewardGroup.target: rewardGroup.value;
            holder.valueText.setText(showValue + "/" + rewardGroup.target);

            holder.progress.setMax(100);
            // With a maximum of 100 the bar shows a whole percentage, truncated by integer
            // division: 30*100/120 = 25, and 2*100/3 = 66.
            holder.progress.setProgress((int) (showValue * 100 / rewardGroup.target));

            return rowView;
        }

        /**
         * Each row holder also acts as the click listener for its own claim button.
         */
        class RewardGroupRowHolder implements View.OnClickListener {
            public ProgressBar progress;
            public TextView valueText;
            public TextView title;
            public ImageView alreadyGetIcon;
            public GridView giftGrid;
            public Button claimButton;

            // the reward group claimed when 'claimButton' is clicked
            public ReturnRewardGroup group;

            public GroupGiftAdapter giftAdapter;

            @Override
            public void onClick(View v) {

                // Fills the 22024 request object with the id of the group this holder is currently
                // bound to, then sends it with the page as listener.
                ReturnRewardListResponse protocol =
                        (ReturnRewardListResponse) GameProtocolUtil.getInstance().createProtocol(22024);
                protocol.setGroupId(group.groupId);
                GameProtocolUtil.getInstance().sendRequest(ActivityRewardPage.this, new int[]{22024});
            }
        }
    }

    /**
     * Feeds one group's items to a row's gift grid; the row adapter replaces group each time the
     * row is bound.
     */
    class GroupGiftAdapter extends BaseAdapter {

        /**
         * 当前显示的奖励组
         */
        public ReturnRewardGroup group;

        public GroupGiftAdapter(int showId) {
            // Reads the outer groups list, so it only works once the list adapter's constructor
            // has filled that list.
            group = ActivityRewardPage.this.groups.get(showId);
        }

        @Override
        public int getCount() {
            // Uses the group's itemCount rather than items.size() as the grid size.
            return group.itemCount;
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

            GroupGiftItemHolder holder;
            View rowView;
            int giftIndex = position;
            if (convertView == null) {
                holder = new GroupGiftItemHolder();
                rowView = View.inflate(ActivityRewardPage.this.activity, R.layout.treasure_item_small, null);
                // Each gift view's holder is its click listener, and it keeps whatever item
                // bindItem last stored.
                rowView.setOnClickListener(holder);
                holder.icon = (ImageView) rowView.findViewById(R.id.treasure_item_icon);
                holder.countText = (TextView) rowView.findViewById(R.id.treasure_item_count);
                rowView.setTag(holder);
            } else {
                holder = (GroupGiftItemHolder) convertView.getTag();
                rowView = convertView;
            }
            ReturnRewardItem item = group.items.get(giftIndex);
            holder.bindItem(item.name, item.count, item.iconId, item.introduction);

            return rowView;
        }

        class GroupGiftItemHolder implements View.OnClickListener {

            public ImageView icon;
            public TextView countText;
            public String name, itemExtra;
            public int count, itemId;

            /**
             * Stores the item details for the click handler, loads the icon by id from the cimelia
             * category, and shows the count with an x prefix, so 5 becomes "x5".
             */
            public void bindItem(String name, final int count, final int id, String itemExtra) {
                this.name = name;
                this.count = count;
                this.itemId = id;
                this.itemExtra = itemExtra;

                ImageLoader.displayById(id, ImageCategory.cimelia, icon);
                countText.setText("x" + count);
            }

            @Override
            public void onClick(View v) {
                // Plays a sound, then opens a StockpileUsePanel with this page as its parent and
                // the item details stored by bindItem.
                SoundPlayer.play((byte) 0);
                StockpileUsePanel panel =
                        new StockpileUsePanel(activity, ActivityRewardPage.this, name, count, itemId, itemExtra);

                ActivityRewardPage.this.frame.showWindow(panel);
            }
        }
    }
}
