/*
 * One activity tab that lets a new player enter an inviter's code, shows the player's own invite
 * code with a copy button, and lists invite reward groups that can be claimed. All of its data
 * lives in the InviteData object from protocol 22019: the items for accepting an invitation, the
 * groups with their progress, the player's code and the invite counts. getTabView and
 * checkAvailability decide whether the tab shows its red icon and call host.acquire when they turn
 * it on. setFocused and a claim that leaves no unclaimed group hide the icon and call
 * host.release. onCmmandFinished handles the results of accepting an invitation, claiming a group
 * and receiving the player's code, and it hides the loading indicator first for every command.
 */
package app.invite;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import app.command.activity.ActivityData;
import app.command.activity.InviteCodeResponse;
import app.command.activity.InviteData;
import app.command.activity.ReturnRewardGroup;
import app.command.activity.ReturnRewardItem;
import app.command.activity.RewardGroupResponse;
import app.game.ui.ServerTimeView;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;
import java.util.Collections;

public class InviteCodePage extends BaseWindow implements CommandListener {

    /**
     * acquire is called when this tab turns its red icon on, and release when the icon is cleared.
     */
    public ActivityQueue host;

    public int sourceId;

    public ActivityData inviteInfo;
    public InviteData inviteData;

    public ListView itemList;
    public TextView codeDescText, alreadyInvitedText;

    public LinearLayout acceptInvitationLayout;
    public EditText inviteEdit, myInvitationEdit;
    public Button rewardButton, copyButton;
    public GridView rewardGrid;

    public InviteRewardAdapter invitationRewardsAdapter;
    public RewardListAdapter rewardListAdapter;
    
    /**
     * The window is built on GameActivity.GAME_ACT with no parent, and the invite data is fetched
     * here so that the tab checks and createContentView can read it.
     */
    public InviteCodePage(ActivityData info, ActivityQueue queue) {
        super(GameActivity.GAME_ACT,null);
        sourceId = info.id;
        inviteInfo = info;
        setTitle(info.title);
        inviteData = (InviteData) GameProtocolUtil.getInstance().createProtocol(22019);

        host = queue;
    }

    @Override
    public View createInnerView() {
        return null;
    }

    /**
     * Sets the right icon from iconUrl. Only for type 3, it turns the tab red and acquires once if
     * any group is still in state 0; the break stops at the first such group.
     */
    public void checkAvailability() {
        setRightIconUrl(inviteInfo.iconUrl);
        if(inviteInfo.type == 3) {
            for(int i=0;i<inviteData.groupCount;++i) {
                if(inviteData.groups.get(i).state == 0) {
                    setTabIconVisible(true);
                    host.acquire();
                    break;
                }
            }
        }
    }
    
    @Override
    public View getTabView(boolean vertical) {
    	View tabView = super.getTabView(vertical);
    	// checkAvailability handles type 3; the branches below handle types 0 to 2 through stored
    	// markers, and these types never overlap.
    	checkAvailability();
    	if(inviteInfo.type == 1) {
            // Type 1 turns red unless checkRedDay returns true for this id; setFocused records the
            // day with saveRedDay.
            if(!ActivityRedPoints.checkRedDay(activity, inviteInfo.id)) {
                setTabIconVisible(true);
                host.acquire();
            }
        } else if(inviteInfo.type == 2) {
            // Type 2 stays red unless checkRedValue returns true for this source and value;
            // setFocused saves inviteInfo.extra.
            if(!ActivityRedPoints.checkRedValue(activity, inviteInfo.id, inviteInfo.extra)) {
                setTabIconVisible(true);
                host.acquire();
            }
        } else if(inviteInfo.type == 0) {
        	// Type 0 turns red while codeMap gives the -1 default for this id, which means no
        	// entry was stored; setFocused stores 1 there.
        	if(AppConfig.codeMap.get(inviteInfo.id, -1) == -1) {
        		setTabIconVisible(true);
                host.acquire();
        	}
        }
    	return tabView;
    }
    
    @Override
    public void setFocused(boolean focus) {
        super.setFocused(focus);
        // The icon is cleared only when the tab gains focus while the icon is shown. Each branch
        // releases once and saves the marker that getTabView checks. Type 3 is not cleared here;
        // only a claim that leaves no unclaimed group clears it.
        if(focus && isTabIconVisible()) {
            if(inviteInfo.type == 2) {
                this.setTabIconVisible(false);
                host.release();
                ActivityRedPoints.saveRedValue(activity, inviteInfo.id, inviteInfo.extra);
            } else if(inviteInfo.type == 1) {
                this.setTabIconVisible(false);
                host.release();
                ActivityRedPoints.saveRedDay(activity, inviteInfo.id);
            } else if(inviteInfo.type == 0) {
                this.setTabIconVisible(false);
                host.release();
                AppConfig.codeMap.put(inviteInfo.id, 1);
            }
        }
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

        // The loading indicator is hidden for every finished command, including those that fall to
        // default.
        this.activity.hidenLoading();

        switch (command.commandId) {

            // Accepting an invitation shows inviteData.items as the reward. Setting accepted to 1
            // also makes a later createContentView hide the entry section.
            case 22020:

                ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();
                EquipInfo rewardEquip;

                // Each item becomes an EquipInfo with type 4 and its icon id as a string, the form
                // RewardDialog is given.
                for (int i = 0; i < inviteData.itemCount; ++i) {
                    ReturnRewardItem rewardItem = inviteData.items.get(i);
                    rewardEquip = new EquipInfo();
                    rewardEquip.name = rewardItem.name;
                    rewardEquip.count = rewardItem.count;
                    rewardEquip.type = 4;
                    rewardEquip.iconId = String.valueOf(rewardItem.iconId);
                    rewardEquip.selected = false;

                    rewardItems.add(rewardEquip);
                }

                new RewardDialog(activity, rewardItems, (byte) 0).showDialog();

                inviteData.accepted = 1;
                acceptInvitationLayout.setVisibility(View.GONE);
                break;
            case 22022:
                RewardGroupResponse rewardResponse = (RewardGroupResponse) command;
                ArrayList<EquipInfo> rewardItemList = new ArrayList<EquipInfo>();
                ReturnRewardGroup rewardGroup = null;
                // The claimed group is found by id among the first groupCount groups; with no
                // match, nothing changes.
                for(int i=0;i<inviteData.groupCount;++i) {
                    ReturnRewardGroup thisGroup = inviteData.groups.get(i);
                    if(thisGroup.groupId == rewardResponse.groupId) {
                        rewardGroup = thisGroup;
                        break;
                    }
                }
                if(rewardGroup != null) {
                    ReturnRewardItem rewardItem;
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
                    // The group is marked claimed before the scan, so the scan and the redraw both
                    // see its new state.
                    rewardGroup.state = 1;

                    // 判断可否领取
                    isHasRewardGroup = false;
                    // States {1,0,1} leave the icon on, while {1,1,1} turn it off.
                    for(int j=0;j<inviteData.groupCount;++j) {
                        if(inviteData.groups.get(j).state == 0) {
                            isHasRewardGroup = true;
                            break;
                        }
                    }
                    Collections.sort(inviteData.groups, inviteData.new GroupComparator());
                    // When groups remain unclaimed, the icon stays on without another acquire;
                    // only the case with none left releases the host.
                    setTabIconVisible(isHasRewardGroup);
                    if(!isHasRewardGroup) {
                        host.release();
                    }
                    // The redraw rebinds every row holder after the sort, so each claim button
                    // targets the group now at its position.
                    rewardListAdapter.notifyDataSetChanged();
                }
                break;
            case 22021:
                InviteCodeResponse inviteCodeResponse = (InviteCodeResponse) command;

                // The code from the response fills the player's own code field, and the button is
                // relabelled to copy.
                myInvitationEdit.setText(inviteCodeResponse.inviteCode);
                copyButton.setText(R.string.copy);
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {

        ViewGroup layout = (ViewGroup) View.inflate(activity, R.layout.activity_invite_code, null);

        acceptInvitationLayout =
                (LinearLayout) layout.findViewById(R.id.accept_the_invitation_layout);

        PlayerInfo playerInfo =
                (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
        // Account age is the server time minus the player's creation time, taken from the 1017
        // protocol object.
        long createTime = ServerTimeView.getServerTime() - playerInfo.createTime;

        // create time must less than 1 week
        if(inviteData.accepted==1 || createTime >= (1000 * 60 * 60 * 24 * 7)) {
            acceptInvitationLayout.setVisibility(View.GONE);
        } else {
            inviteEdit = (EditText)layout.findViewById(R.id.invite_edit);
            rewardButton = (Button)layout.findViewById(R.id.get_reward);
            rewardGrid = (GridView)layout.findViewById(R.id.invitation_rewards);

            invitationRewardsAdapter = new InviteRewardAdapter();
            rewardGrid.setAdapter(invitationRewardsAdapter);

            // The submit listener receives this page so that it can reach the entry widgets.
            rewardButton.setOnClickListener(new InviteCodeSubmitListener(this));
        }

        myInvitationEdit = (EditText) layout.findViewById(R.id.my_invitation_edit);
        // The field is made non-focusable so that it only displays the code and cannot be edited.
        myInvitationEdit.setFocusable(false);
        copyButton = (Button)layout.findViewById(R.id.get_invitation_code);

        itemList = (ListView) layout.findViewById(R.id.item_list);
        codeDescText = (TextView) layout.findViewById(R.id.get_code_desc);
        alreadyInvitedText = (TextView) layout.findViewById(R.id.already_invited);

        rewardListAdapter = new RewardListAdapter();
        itemList.setAdapter(rewardListAdapter);
        codeDescText.setText(inviteData.codeDesc);
        // String nv01s746 is formatted with invitedNum and then maxInvited, in that order.
        alreadyInvitedText.setText(String.format(activity.getResources().getString(R.string.nv01s746),
                inviteData.invitedNum, inviteData.maxInvited));

        // If a code is already known, it is shown at once; otherwise the button keeps the label
        // set by the layout.
        if(!TextUtils.isEmpty(inviteData.inviteCode)) {
            myInvitationEdit.setText(inviteData.inviteCode);
            copyButton.setText(R.string.copy);
        }

        copyButton.setOnClickListener(new InviteCodeCopyListener(this));

        return layout;
    }

    /**
     * Supplies one reward group's items to a row's gift grid; RewardListAdapter replaces group
     * each time the row is bound.
     */
    class GiftGroupAdapter extends BaseAdapter {

        /**
         * 当前显示的奖励组
         */
        public ReturnRewardGroup group;

        /**
         * Starts with the group at the position of the row that created this adapter.
         */
        public GiftGroupAdapter(int showId) {
            this.group = InviteCodePage.this.inviteData.groups.get(showId);
        }

        @Override
        public int getCount() {
            return this.group.itemCount;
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

            GiftItemHolder holder;
            View rowView;
            if (convertView == null) {
                holder = new GiftItemHolder();
                rowView = View.inflate(InviteCodePage.this.activity, R.layout.treasure_item_small  , null);
                rowView.setOnClickListener(holder);
                holder.icon = (ImageView)rowView.findViewById(R.id.treasure_item_icon);
                holder.countText = (TextView)rowView.findViewById(R.id.treasure_item_count);
                rowView.setTag(holder);
            } else {
                holder = (GiftItemHolder) convertView.getTag();
                rowView = convertView;
            }
            ReturnRewardItem item = this.group.items.get(position);
            holder.bindItem(item.name, item.count, item.iconId, item.introduction);
            return rowView;
        }

        /**
         * Keeps the last bound item so that a click can open its detail panel.
         */
        class GiftItemHolder implements View.OnClickListener {

            public ImageView icon;
            public TextView countText;
            public String name, itemExtra;
            public int count, itemId;

            public void bindItem(String name, final int count, final int id, String itemExtra) {
                this.name = name;
                this.count = count;
                this.itemId = id;
                this.itemExtra = itemExtra;

                ImageLoader.displayById(id,ImageCategory.cimelia,icon);
                countText.setText("x" + count);
            }

            @Override
            public void onClick(View v) {
                SoundPlayer.play((byte) 0);
                // The panel's parent is the tab host's own tab host, not this page.
                StockpileUsePanel panel =
                        new StockpileUsePanel(activity, InviteCodePage.this.getTabHost().getTabHost(), name, count, itemId, itemExtra);

                InviteCodePage.this.frame.showWindow(panel);
            }
        }
    }

    /**
     * Rows come from inviteData.groups, limited to inviteData.groupCount.
     */
    class RewardListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return InviteCodePage.this.inviteData.groupCount;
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
            RewardGroupHolder holder;
            View rowView;
            // A new row inflates the layout, caches its views in a holder and wires the claim
            // button to that holder; a recycled row reuses the holder from its tag.
            if (convertView == null) {
                holder = new RewardGroupHolder();
                rowView = View.inflate(InviteCodePage.this.activity, R.layout.diamond_activities_item, null);
                holder.progress = (ProgressBar) rowView.findViewById(R.id.item_value_progress);
                holder.valueText = (TextView) rowView.findViewById(R.id.item_value_text);
                holder.title = (TextView) rowView.findViewById(R.id.item_title);
                holder.giftGrid = (GridView) rowView.findViewById(R.id.item_gift_grid);
                holder.giftGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                holder.claimButton = (Button) rowView.findViewById(R.id.item_button);
                holder.alreadyGetIcon = (ImageView) rowView.findViewById(R.id.item_already_get);
                holder.claimButton.setOnClickListener(holder);
                holder.giftAdapter = new GiftGroupAdapter(position);
                holder.giftGrid.setAdapter(holder.giftAdapter);
                rowView.setTag(holder);
            } else {
                holder = (RewardGroupHolder) convertView.getTag();
                rowView = convertView;
            }

            ReturnRewardGroup rewardGroup = InviteCodePage.this.inviteData.groups.get(position);

            holder.group = rewardGroup;
            // Both the holder and its gift adapter are rebound each time, so a recycled row shows
            // and claims the group at its current position.
            holder.giftAdapter.group = rewardGroup;
            holder.title.setText(rewardGroup.title);
            holder.giftAdapter.notifyDataSetChanged();
            // A claimed group clears the button text and hides the button while showing the
            // already-received icon; any other state shows the button.
            if(rewardGroup.state == 1) {
                holder.claimButton.setText("");
                holder.alreadyGetIcon.setVisibility(View.VISIBLE);
                holder.claimButton.setVisibility(View.INVISIBLE);
            } else {
                holder.claimButton.setText(R.string.get_reward);
                holder.alreadyGetIcon.setVisibility(View.INVISIBLE);
                holder.claimButton.setVisibility(View.VISIBLE);
            }
            // Only state 0 enables the button, so any state besides 0 or 1 leaves a visible but
            // disabled button.
            holder.claimButton.setEnabled(rewardGroup.state == 0);

            // The value is capped at the target: value 12 with target 10 shows "10/10".
            long showValue = rewardGroup.value>rewardGroup.target? rewardGroup.target: rewardGroup.value;
            holder.valueText.setText(showValue + "/" + rewardGroup.target);

            holder.progress.setMax(100);
            // The bar shows a truncated percentage: 7*100/20 = 35.
            holder.progress.setProgress((int) (showValue * 100 / rewardGroup.target));

            return rowView;
        }

        class RewardGroupHolder implements View.OnClickListener {
            public ProgressBar progress;
            public TextView valueText;
            public TextView title;
            public ImageView alreadyGetIcon;
            public GridView giftGrid;
            public Button claimButton;
            public GiftGroupAdapter giftAdapter;

            // the reward group claimed when 'claimButton' is clicked
            public ReturnRewardGroup group;

            @Override
            public void onClick(View v) {

                // Fills the 22022 request with this holder's current group id and sends it with
                // the page as listener, so the result arrives in onCmmandFinished.
                RewardGroupResponse protocol =
                        (RewardGroupResponse) GameProtocolUtil.getInstance().createProtocol(22022);
                protocol.setGroupId(group.groupId);
                GameProtocolUtil.getInstance().sendRequest(InviteCodePage.this, new int[]{22022});
            }
        }
    }

    /**
     * Shows the items given for accepting an invitation; the count comes from
     * inviteData.itemCount.
     */
    class InviteRewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return InviteCodePage.this.inviteData.itemCount;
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

            InviteRewardItemHolder holder;
            View rowView;
            int giftIndex = position;
            if (convertView == null) {
                holder = new InviteRewardItemHolder();
                rowView = View.inflate(InviteCodePage.this.activity, R.layout.treasure_item_small, null);
                // The gift view's holder is its click listener and is reused along with the view.
                rowView.setOnClickListener(holder);
                holder.icon = (ImageView)rowView.findViewById(R.id.treasure_item_icon);
                holder.countText = (TextView)rowView.findViewById(R.id.treasure_item_count);
                rowView.setTag(holder);
            } else {
                holder = (InviteRewardItemHolder) convertView.getTag();
                rowView = convertView;
            }
            ReturnRewardItem item = InviteCodePage.this.inviteData.items.get(giftIndex);
            holder.bindItem(item.name, item.count, item.iconId, item.introduction);

            return rowView;
        }

        class InviteRewardItemHolder implements View.OnClickListener {

            public ImageView icon;
            public TextView countText;
            public String name, itemExtra;
            public int count, itemId;

            /**
             * Stores the item details for the click handler, loads the icon by id from the cimelia
             * category, and shows the count as x followed by the number.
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
                // Plays a sound, then opens the item's StockpileUsePanel through this page's
                // frame.
                SoundPlayer.play((byte) 0);
                StockpileUsePanel panel =
                        new StockpileUsePanel(activity, InviteCodePage.this.getTabHost().getTabHost(), name, count, itemId, itemExtra);

                InviteCodePage.this.frame.showWindow(panel);
            }
        }
    }
}
