/*
 * Builds the returning-player activity tab: the layout is filled from a ReturnRewardInfo protocol
 * object (22023) whose mode picks one of three layouts, and buttons are wired to listener classes
 * that send requests back with this page as CommandListener. Replies arrive in onCmmandFinished,
 * which updates reward state, shows the reward dialog and adjusts buttons. The tab's red-dot icon
 * follows per-type rules in getTabView, refreshState, updateRedTip and setFocused, each pairing
 * the icon with callback.acquire() or release(). Two inner adapters render claimable reward groups
 * and the items inside each group.
 */
package app.invite;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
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

import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import anim.image.ImageCategory;
import app.command.AppConfig;
import app.command.activity.ActivityData;
import app.command.activity.ReturnRewardListResponse;
import app.command.activity.ReturnCodeResponse;
import app.command.activity.ReturnRewardGroup;
import app.command.activity.ReturnRewardInfo;
import app.command.activity.ReturnRewardItem;
import app.ui.util.SoundPlayer;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;
import ui.treasure.StockpileUsePanel;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import app.ui.anim.RewardDialog;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.Collections;

//老玩家召回活动界面
public class ReturnRewardPage extends BaseWindow implements CommandListener {
	
	public int activityId;
	
	public ActivityData returnParams;
	
	/**
	 * createContentView and the adapters read this object directly, so its counts, lists, codes
	 * and mode have to be populated before the content view is built.
	 */
	public ReturnRewardInfo returnInfo;
	
	/**
	 * Read-only field showing this player's own invite code; the 22026 reply overwrites it.
	 */
	public EditText codeEditText;
	
	public TextView myCodeDesc;
	public Button copyButton, inviteRewardButton, receiveRewardButton, confirmButton;
	/**
	 * Field for entering a return code; it is only looked up when mode is 0, otherwise it stays
	 * null.
	 */
	public EditText returnCodeEdit;
	public TextView invitedNumText;
	
	public ListView itemList;
	
	public RewardListAdapter rewardAdapter;
	
	public ImageView redTip, redTip2;
	/**
	 * Receives acquire() whenever this tab turns its red-dot icon on and release() when the icon
	 * is cleared.
	 */
	public ActivityQueue callback;
	
	public ReturnRewardPage(ActivityData returnParams, ActivityQueue callback) {
		super(GameActivity.GAME_ACT, null);
		this.activityId = returnParams.id;
		this.returnParams = returnParams;
		setTitle(returnParams.title);
		// The info object is the protocol instance for id 22023, obtained through the protocol
		// factory rather than built here.
		this.returnInfo = (ReturnRewardInfo)GameProtocolUtil.getInstance().createProtocol(22023);
		this.callback = callback;
	}
	
	//供各监听器访问界面成员
	public static ReturnRewardInfo getReturnInfo(ReturnRewardPage page) {
		return page.returnInfo;
	}
	
	public static GameActivity getActivity(ReturnRewardPage page) {
		return page.activity;
	}
	
	public static EditText getReturnCodeEdit(ReturnRewardPage page) {
		return page.returnCodeEdit;
	}
	
	public static WindowFrame getFrame(ReturnRewardPage page) {
		return page.frame;
	}
	
	public static EditText getCodeEdit(ReturnRewardPage page) {
		return page.codeEditText;
	}
	
	@Override
	public View createInnerView() {
		return null;
	}
	
	@Override
	public void onClose() {
		
	}
	
	/**
	 * For type 3 only, shows the tab icon when any invite reward or, unless mode is -1, any
	 * return-reward group still has state 0; nothing is hidden or released here, so a negative
	 * result leaves the icon as it was.
	 */
	public void refreshState() {
		setRightIconUrl(this.returnParams.iconUrl);
		if (this.returnParams.type == 3) {
			boolean visible = false;
			for (int i = 0, len = this.returnInfo.inviteRewardCount; i < len; ++i) {
				if (this.returnInfo.inviteRewards.get(i).state == 0) {
					setTabIconVisible(true);
					visible = true;
					break;
				}
			}
			// Mode -1 leaves the return-reward groups out of the check.
			if (this.returnInfo.mode != -1) {
				for (int i = 0, len = this.returnInfo.returnRewardCount; i < len; ++i) {
					ReturnRewardGroup rewardGroup = this.returnInfo.returnRewards.get(i);
					if (rewardGroup.state == 0) {
						setTabIconVisible(true);
						visible = true;
						break;
					}
				}
			}
			// Both loops stop at their first hit and visible is checked once, so acquire() runs at
			// most once per call.
			if (visible) {
				this.callback.acquire();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onSwitchOut() {
		
	}
	
	@Override
	public void onHide() {
		
	}
	
	@Override
	public void onShow() {
		
	}
	
	@Override
	public View createContentView() {
		ViewGroup layout = (ViewGroup)View.inflate(activity, R.layout.old_players_return_layout, null);
		{
			TextView desc = (TextView)layout.findViewById(R.id.return_desc);
			// The description is HTML from the info object, rendered through Html.fromHtml.
			desc.setText(Html.fromHtml(this.returnInfo.description));
		}
		codeEditText = (EditText)layout.findViewById(R.id.show_code_edit_text);
		myCodeDesc = (TextView)layout.findViewById(R.id.my_code_desc);
		copyButton = (Button)layout.findViewById(R.id.copy);
		inviteRewardButton = (Button)layout.findViewById(R.id.open_get_invited_reward);
		invitedNumText = (TextView)layout.findViewById(R.id.already_invited_num);
		redTip = (ImageView)layout.findViewById(R.id.red_tip);
		redTip2 = (ImageView)layout.findViewById(R.id.red_tip2);
		myCodeDesc.setText(this.returnInfo.codeDescription + "\n" + activity.getResources().getString(R.string.nv01s748));
		invitedNumText.setText(String.format(activity.getResources().getString(R.string.nv01s746), this.returnInfo.invitedCount, this.returnInfo.invitedLimit));
		codeEditText.setText(this.returnInfo.inviteCode);
		// Not focusable, so the code can be shown and copied but not edited.
		codeEditText.setFocusable(false);
		// The two red tips are only switched on here: redTip for any unclaimed invite reward,
		// redTip2 for any unclaimed return group when mode is not -1.
		for (int i = 0, len = this.returnInfo.inviteRewardCount; i < len; ++i) {
			if (this.returnInfo.inviteRewards.get(i).state == 0) {
				redTip.setVisibility(View.VISIBLE);
				break;
			}
		}
		if (this.returnInfo.mode != -1) {
			for (int i = 0, len = this.returnInfo.returnRewardCount; i < len; ++i) {
				ReturnRewardGroup rewardGroup = this.returnInfo.returnRewards.get(i);
				if (rewardGroup.state == 0) {
					redTip2.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		// An empty invite code labels the button nv01s744 instead of copy; the 22026 reply later
		// fills the code and switches the label to copy.
		copyButton.setText(TextUtils.isEmpty(returnInfo.inviteCode) ? R.string.nv01s744 : R.string.copy);
		copyButton.setOnClickListener(new CopyInviteCodeListener(this));
		inviteRewardButton.setOnClickListener(new ShareRewardListener(this));
		// Mode picks the layout: 0 enables code entry and the receive button, 1 hides the return
		// section and shows the reward list, any other value wires both buttons to hint toasts.
		// Only mode 0 sets returnCodeEdit, and only mode 1 creates rewardAdapter.
		if (this.returnInfo.mode == 0) {
			returnCodeEdit = (EditText)layout.findViewById(R.id.show_return_code_edit_text);
			receiveRewardButton = (Button)layout.findViewById(R.id.open_get_return_reward);
			confirmButton = (Button)layout.findViewById(R.id.confirm);
			confirmButton.setOnClickListener(new ConfirmReturnCodeListener(this));
			receiveRewardButton.setOnClickListener(new ReceiveReturnRewardListener(this));
		} else if (this.returnInfo.mode == 1) {
			LinearLayout rankLayout = (LinearLayout)layout.findViewById(R.id.return_layout);
			rankLayout.setVisibility(View.GONE);
			itemList = (ListView)layout.findViewById(R.id.item_list);
			rewardAdapter = new RewardListAdapter();
			itemList.setAdapter(rewardAdapter);
			itemList.setVisibility(View.VISIBLE);
		} else {
			receiveRewardButton = (Button)layout.findViewById(R.id.open_get_return_reward);
			confirmButton = (Button)layout.findViewById(R.id.confirm);
			receiveRewardButton.setOnClickListener(new ReturnRewardHintListener(this));
			confirmButton.setOnClickListener(new ReturnRewardNoticeListener(this));
		}
		return layout;
	}
	
	/**
	 * For type 3, sets one red tip from the caller (type 0 is redTip for invites, 1 is redTip2 for
	 * return groups) and recomputes the tab icon from both; a true visible counts as unclaimed
	 * even when every state is non-zero. When neither side remains, release() is called. Example:
	 * type 0, visible false, all invite states 1 and redTip2 gone leaves no icon and calls
	 * release(). Any other type does nothing.
	 */
	public void updateRedTip(byte type, boolean visible) {
		if (this.returnParams.type == 3) {
			switch (type) {
			case 0:
				redTip.setVisibility(visible ? View.VISIBLE : View.GONE);
				boolean unrewarded = false;
				for (int i = 0, len = this.returnInfo.inviteRewardCount; i < len; ++i) {
					if (this.returnInfo.inviteRewards.get(i).state == 0) {
						unrewarded = true;
						break;
					}
				}
				if (visible) {
					unrewarded = true;
				}
				setTabIconVisible(unrewarded || redTip2.getVisibility() == View.VISIBLE);
				if (!unrewarded && redTip2.getVisibility() != View.VISIBLE) {
					callback.release();
				}
				break;
			case 1:
				redTip2.setVisibility(visible ? View.VISIBLE : View.GONE);
				unrewarded = false;
				for (int i = 0, len = this.returnInfo.returnRewardCount; i < len; ++i) {
					ReturnRewardGroup rewardGroup = this.returnInfo.returnRewards.get(i);
					if (rewardGroup.state == 0) {
						unrewarded = true;
						break;
					}
				}
				if (visible) {
					unrewarded = true;
				}
				setTabIconVisible(redTip.getVisibility() == View.VISIBLE || unrewarded);
				if (!unrewarded && redTip.getVisibility() != View.VISIBLE) {
					callback.release();
				}
				break;
			}
		}
	}
	
	@Override
	public View getTabView(boolean vertical) {
		// refreshState runs first to cover type 3; types 1, 2 and 0 then show the icon and call
		// acquire() when the stored day, stored value or codeMap entry shows the tab has not been
		// seen yet.
		View tab = super.getTabView(vertical);
		refreshState();
		
		if (returnParams.type == 1) {
			boolean visible = !ActivityRedPoints.checkRedDay(activity, returnParams.id);
			if (visible) {
				setTabIconVisible(visible);
				callback.acquire();
			}
		} else if (returnParams.type == 2) {
			boolean visible = !ActivityRedPoints.checkRedValue(activity, returnParams.id, returnParams.extra);
			if (visible) {
				setTabIconVisible(visible);
				callback.acquire();
			}
		} else if (returnParams.type == 0) {
			// A missing codeMap entry returns the -1 default and counts as unseen; setFocused
			// writes 1 to mark it seen.
			if (AppConfig.codeMap.get(returnParams.id, -1) == -1) {
				setTabIconVisible(true);
				callback.acquire();
			}
		}
		
		return tab;
	}
	
	@Override
	public void setFocused(boolean focused) {
		super.setFocused(focused);
		
		// Focusing a tab whose icon is on clears it for types 0, 1 and 2 and stores the seen
		// marker that getTabView checks on the next build; type 3 is left to updateRedTip and the
		// 22024 reply.
		if (focused && isTabIconVisible()) {
			if (returnParams.type == 2) {
				setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedValue(activity, returnParams.id, returnParams.extra);
			} else if(returnParams.type == 1) {
				setTabIconVisible(false);
				callback.release();
				ActivityRedPoints.saveRedDay(activity, returnParams.id);
			} else if (returnParams.type == 0) {
				setTabIconVisible(false);
				callback.release();
				AppConfig.codeMap.put(returnParams.id, 1);
			}
		}
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Loading is hidden for every finished command, including ids this switch ignores.
		activity.hidenLoading();
		switch (command.commandId) {
		case 22024:
			//活动的领取奖励返回
			ReturnRewardListResponse listResponse = (ReturnRewardListResponse)command;
			ArrayList<EquipInfo> items = new ArrayList<EquipInfo>();
			ReturnRewardGroup rewardGroup = null;
			// Matches the reply to a group by groupId; when none matches, no dialog is shown and
			// no state changes.
			for (int i = 0, len = returnInfo.returnRewardCount; i < len; ++i) {
				ReturnRewardGroup group = returnInfo.returnRewards.get(i);
				if (group.groupId == listResponse.groupId) {
					rewardGroup = group;
					break;
				}
			}
			if (rewardGroup != null) {
				for (int i = 0; i < rewardGroup.itemCount; ++i) {
					ReturnRewardItem item = rewardGroup.items.get(i);
					EquipInfo equip = new EquipInfo();
					equip.name = item.name;
					equip.count = item.count;
					// type is fixed at 4, and the item's icon id is carried as a string in id.
					equip.type = 4;
					equip.iconId = String.valueOf(item.iconId);
					equip.selected = false;
					items.add(equip);
				}
				new RewardDialog(activity, items, (byte)0).showDialog();
				// The group is marked claimed before the rescan so the scan below already sees its
				// new state.
				rewardGroup.state = 1;
				boolean unclaimed = false;
				// Both reward lists are checked; any state 0 left in either keeps the tab icon on
				// and skips release().
				for (int i = 0, len = returnInfo.returnRewardCount; i < len; ++i) {
					ReturnRewardGroup group = returnInfo.returnRewards.get(i);
					if (group.state == 0) {
						unclaimed = true;
						break;
					}
				}
				for (int i = 0, len = returnInfo.inviteRewardCount; i < len; ++i) {
					if (returnInfo.inviteRewards.get(i).state == 0) {
						unclaimed = true;
						break;
					}
				}
				// Sorting with GroupComparator reorders returnRewards in place, so list positions
				// can shift before the adapter refresh below.
				Collections.sort(returnInfo.returnRewards, returnInfo.new GroupComparator());
				setTabIconVisible(unclaimed);
				if (!unclaimed) {
					callback.release();
				}
				rewardAdapter.notifyDataSetChanged();
			}
			break;
		case 22025:
			MainUi.getInstance().animToast.show(R.string.nv01s756);
			// A successful code submission relabels and disables the confirm button, so the code
			// cannot be sent again from it.
			confirmButton.setText(R.string.nv01s759);
			confirmButton.setEnabled(false);
			break;
		case 22026:
			ReturnCodeResponse response = (ReturnCodeResponse)command;
			// The 22026 reply carries the player's invite code, which replaces the shown text.
			codeEditText.setText(response.code);
			copyButton.setText(R.string.copy);
			break;
		}
	}
	
	/**
	 * Lists return-reward groups in the order of returnInfo.returnRewards; its count comes from
	 * returnRewardCount, so that count has to match the list size.
	 */
	class RewardListAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return returnInfo.returnRewardCount;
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
			View view;
			RewardItemHolder holder;
			// A new row builds a holder that serves as the claim button's click listener and as
			// the view tag for later reuse.
			if (convertView == null) {
				holder = new RewardItemHolder();
				view = View.inflate(activity, R.layout.diamond_activities_item, null);
				holder.progressBar = (ProgressBar)view.findViewById(R.id.item_value_progress);
				holder.valueText = (TextView)view.findViewById(R.id.item_value_text);
				holder.titleText = (TextView)view.findViewById(R.id.item_title);
				holder.giftGrid = (GridView)view.findViewById(R.id.item_gift_grid);
				holder.giftGrid.setSelector(new ColorDrawable(0));
				holder.alreadyGetIcon = (ImageView)view.findViewById(R.id.item_already_get);
				holder.claimButton = (Button)view.findViewById(R.id.item_button);
				holder.claimButton.setOnClickListener(holder);
				// The grid adapter starts on the group at the creating position but is repointed
				// to the current group below, so a recycled row shows the right items.
				holder.giftAdapter = new TreasureGridAdapter(position);
				holder.giftGrid.setAdapter(holder.giftAdapter);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RewardItemHolder)view.getTag();
			}
			
			ReturnRewardGroup rewardGroup = returnInfo.returnRewards.get(position);
			TreasureGridAdapter treasureAdapter = holder.giftAdapter;
			// Holder and grid adapter are repointed at the current group on every bind, keeping
			// the claim click and the item grid in step with the row.
			holder.rewardGroup = rewardGroup;
			treasureAdapter.rewardGroup = rewardGroup;
			holder.titleText.setText(rewardGroup.title);
			holder.giftAdapter.notifyDataSetChanged();
			// State 0 means claimable; state 1 hides the button and shows the claimed icon.
			holder.claimButton.setEnabled(rewardGroup.state == 0);
			if (rewardGroup.state == 1) {
				holder.claimButton.setVisibility(View.INVISIBLE);
				holder.alreadyGetIcon.setVisibility(View.VISIBLE);
			} else {
				holder.claimButton.setText(R.string.get_reward);
				holder.claimButton.setVisibility(View.VISIBLE);
				holder.alreadyGetIcon.setVisibility(View.INVISIBLE);
			}
			
			// The value is capped at target before the percentage is taken. Example: value 150,
			// target 100 shows 100/100 at 100%; value 30, target 120 shows 30/120 at 100*30/120 =
			// 25%.
			long curV = (rewardGroup.value > rewardGroup.target)?rewardGroup.target:rewardGroup.value;
			holder.valueText.setText(curV + "/" + rewardGroup.target);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress((int)(100 * curV / rewardGroup.target));
			
			return view;
		}
		
		/**
		 * Per-row view cache and claim handler; rewardGroup is the group bound in the row's latest
		 * getView.
		 */
		class RewardItemHolder implements View.OnClickListener {

			public ProgressBar progressBar;
			public TextView titleText;
			public TextView valueText;
			public GridView giftGrid;
			public ImageView alreadyGetIcon;
			public Button claimButton;
			public TreasureGridAdapter giftAdapter;
			public ReturnRewardGroup rewardGroup;
			
			@Override
			public void onClick(View v) {
				// Sends 22024 with the bound group's id; the reply reaches this page's
				// onCmmandFinished, which marks the group claimed.
				ReturnRewardListResponse request = (ReturnRewardListResponse)GameProtocolUtil.getInstance().createProtocol(22024);
				request.setGroupId(rewardGroup.groupId);
				GameProtocolUtil.getInstance().sendRequest(ReturnRewardPage.this, new int[] { 22024 });
			}
			
		}
		
	}
	
	/**
	 * Shows the items of one reward group in a row's grid; rewardGroup is public so the row binder
	 * can swap it when the row is reused.
	 */
	class TreasureGridAdapter extends BaseAdapter {
		
		public ReturnRewardGroup rewardGroup;
		
		public TreasureGridAdapter(int position) {
			this.rewardGroup = ReturnRewardPage.getReturnInfo(ReturnRewardPage.this).returnRewards.get(position);
		}
		
		@Override
		public int getCount() {
			return rewardGroup.itemCount;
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
			
			View view = null;
			TreasureItemHolder holder;
			
			// Item views are reused through their tag; only new views get the holder as click
			// listener.
			if (convertView == null) {
				holder = new TreasureItemHolder();
				view = View.inflate(ReturnRewardPage.getActivity(ReturnRewardPage.this), R.layout.treasure_item_small, null);
				view.setOnClickListener(holder);
				holder.icon = (ImageView)view.findViewById(R.id.treasure_item_icon);
				holder.countText = (TextView)view.findViewById(R.id.treasure_item_count);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (TreasureItemHolder)view.getTag();
			}
			ReturnRewardItem item = rewardGroup.items.get(position);
			// bindItem receives the item's name, count, iconId and introduction in its itemId,
			// count, type and iconName parameters.
			holder.bindItem(item.name, item.count, item.iconId, item.introduction);
			
			return view;
		}
		
		class TreasureItemHolder implements View.OnClickListener {
			
			public ImageView icon;
			public TextView countText;
			
			public String itemId;
			public int count;
			public int type;
			public String iconName;
			
			public void bindItem(String itemId, int count, int type, String iconName) {
				this.itemId = itemId;
				this.count = count;
				this.type = type;
				this.iconName = iconName;
				
				// The type parameter, filled from the item's iconId, is the id ImageLoader uses to
				// load the icon from the cimelia category.
				ImageLoader.displayById(type, ImageCategory.cimelia, icon);
				countText.setText("x" + count);
			}
			
			@Override
			public void onClick(View v) {
				// Tapping an item plays the click sound and opens a StockpileUsePanel with the
				// bound values in the page's frame.
				SoundPlayer.play((byte)0);
				StockpileUsePanel stockpileUsePanel = new StockpileUsePanel(ReturnRewardPage.getActivity(ReturnRewardPage.this), getTabHost(), itemId, count, type, iconName);
				ReturnRewardPage.getFrame(ReturnRewardPage.this).showWindow(stockpileUsePanel);
			}
		}
		
	}
	
}
