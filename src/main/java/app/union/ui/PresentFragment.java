/*
 * Alliance gift-list window. It requests protocol 5051 and builds the list from the GiftListPacket
 * when the reply arrives; later replies refresh that list. A per-second clock advances a local
 * serverTime, which the adapter subtracts from each gift's time to show a countdown, and every
 * 5051 reply resets serverTime to zero. When a 5053 or 5054 reply finishes, the window asks for
 * 5051 again; for 5054 it first sets state 1 on the packet. The pull modes and the page bar follow
 * the packet's currentPage and pageCount.
 */
package app.union.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import anim.image.ImageTypeResolver;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.union.GiftListPacket;
import app.command.union.UnionInviteInfo;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.LoadingWindow;
import app.ui.util.UiHelper;
import app.ui.anim.PageBottomBar;
import app.ui.PullListView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PresentFragment extends LoadingWindow implements CommandListener,Observer
{
	public PullListView pullList;
	public PresentAdapter adapter;
	public GiftListPacket giftData;
	public PageBottomBar refreshLayout;
	public Button clearAllButton;
	public long serverTime;
	
	public PresentFragment()
	{
		super();
		setTitleResource(R.string.nv01s699);
		// Registered for per-second ticks here and in onShow, and removed in onHide.
		SecondClock.getInstance().putObserver(EventCodes.CODE_59, this);
		serverTime = 0;
	}
	
	@Override
	public View createInnerView()
	{
		// refreshLayout and clearAllButton are created here, and updateBottom uses both, so
		// updateBottom must not run before this method.
		refreshLayout = new PageBottomBar(activity);
		View bottomButtons = View.inflate(activity, R.layout.union_present_bottom, null);
		clearAllButton = (Button)bottomButtons.findViewById(R.id.clear_all_gift);
		clearAllButton.setOnClickListener(new ConfirmClick(this));
		
		refreshLayout.setOnPageChangeListener(new PageSelectCallback(this));
		refreshLayout.setContentView(bottomButtons);
		return refreshLayout.getRootView();
	}

	@Override
	public void onHide()
	{
		// Stops the per-second ticks while the window is hidden.
		SecondClock.getInstance().removeObserver(EventCodes.CODE_59);
	}

	@Override
	public void onClose()
	{
	}

	@Override
	public void onSwitchOut()
	{
	}

	@Override
	public void onShow()
	{
		SecondClock.getInstance().putObserver(EventCodes.CODE_59, this);
		// On a first show that needs data, it shows the spinner and sends one request. On later
		// shows, it rebinds from the packet without a new request.
		if (needsLoad && loading == false)
		{
			showLoading();
			needsLoad = false;
			loadData();
		}
		else if (adapter != null)
		{
			reload();
		}
		
        setRightIconVisible(false);
        // Clears the new-gift flag, so getTabView hides the tab's icon afterwards.
        AllianceIcon.NEW_GIFT = 0;
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	public void loadData()
	{
		// The reply arrives in onCmmandFinished with command id 5051.
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{ 5051 });
	}

	public void setupList()
	{
		// The adapter keeps a reference to this packet's presents list rather than its own list.
		giftData = (GiftListPacket)GameProtocolUtil.getInstance().createProtocol(5051);
		adapter = new PresentAdapter(activity, this);
		adapter.setPresents(giftData.presents);
		pullList = new PullListView();
		pullList.setDividerHeight(0);
		pullList.setAdapter(adapter);
		pullList.setEmptyTextRes(R.string.nv01s702);
		pullList.setOnRefreshListener(new MemberRefreshListener(this));
		// Runs after pullList exists, because updateBottom sets its mode.
		updateBottom();
		setContentView(pullList.getRootView());
	}

	public void refreshData()
	{
		giftData = (GiftListPacket)GameProtocolUtil.getInstance().createProtocol(5051);
		adapter.setPresents(giftData.presents);
		pullList.completeRefresh();
		adapter.notifyDataSetChanged();

	}

	public void reload()
	{
		refreshData();
		updateBottom();
	}

	public void updateBottom()
	{
		// Example: page 1 of 1 disables pulling, page 1 of 3 allows only pulling from the end,
		// page 2 of 3 allows both directions, and page 3 of 3 allows only pulling from the start.
		refreshLayout.showDisplayMode();
		if(giftData.currentPage <= 1 )
		{
			if (giftData.currentPage >= giftData.pageCount)
			{
				pullList.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			else
			{
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		}
		else if(giftData.currentPage < giftData.pageCount)
		{
			pullList.setMode(PullToRefreshBase.Mode.BOTH);
		}
		else
		{
			pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		clearAllButton.setEnabled(giftData.presents.size() > 0);
		// When pageCount is 0, the bar shows page 0 whatever currentPage holds.
		refreshLayout.setCurrentPage(giftData.pageCount > 0 ? giftData.currentPage : 0);
		refreshLayout.setPageCount(giftData.pageCount);
	}
	
	@Override
	public View getTabView(boolean invalid)
	{
		View view = super.getTabView(false);
		if(AllianceIcon.NEW_GIFT == 1)
		{
			setRightIconVisible(true);
		}
		else
		{
			setRightIconVisible(false);
		}
		return view;
	}

	@Override
	public void onCmmandFinished(BaseCommand command)
	{
		switch (command.commandId)
		{
			case 5051:
				// Resetting the counter makes countdowns run from the times in the new reply.
				serverTime = 0;
				if(adapter == null)
					setupList();
				else
					reload();

				showContent();
				activity.hidenLoading();
				break;
				
			case 5053:
				// The list itself changes only when the 5051 reply to this request finishes.
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{ 5051 });
				break;
			case 5054:
				GiftListPacket clearPacket = (GiftListPacket)GameProtocolUtil.getInstance().createProtocol(5051);
				clearPacket.setState(1);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{ 5051 });
				break;
		}
	}

	final static class PresentViewHolder
	{
		public TextView sender;
		public TextView time;
		public TextView desc;
		public ImageView icon;
		public ImageView getButton;
		public ImageView unavailableIcon;
	}

	class PresentAdapter extends BaseAdapter
	{
		public final Context context;
		public ArrayList<UnionInviteInfo> presents;
		public PresentFragment fragment;

		public PresentAdapter(Context context, PresentFragment listener)
		{
			this.context = context;
			this.fragment = listener;
		}
		
		public void setPresents(ArrayList<UnionInviteInfo> presents)
		{
			this.presents = presents;
		}
		@Override
		public int getCount()
		{
			if (presents == null)
			{
				return 0;
			}
			return presents.size();
		}

		@Override
		public Object getItem(int position)
		{
			if (presents == null)
			{
				return null;
			}
			return presents.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			if (presents == null)
			{
				return -1;
			}
			return presents.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Unlike the other adapter methods, this one has no null check. The list calls getView
			// only when getCount is positive, so presents is non-null here.
			UnionInviteInfo entry = presents.get(position);
			PresentViewHolder holder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.union_present_item, null);
				holder = new PresentViewHolder();
				holder.sender = (TextView)convertView.findViewById(R.id.present_sender);
				holder.desc = (TextView)convertView.findViewById(R.id.present_desc);
				holder.time = (TextView)convertView.findViewById(R.id.present_time);
				holder.icon = (ImageView)convertView.findViewById(R.id.present_icon);
				holder.getButton = (ImageView)convertView.findViewById(R.id.btn_union_present_get);
				holder.unavailableIcon = (ImageView)convertView.findViewById(R.id.present_unavailable);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (PresentViewHolder)convertView.getTag();
			}

			holder.sender.setText(entry.sender);
			holder.desc.setText(entry.desc);
			ImageCategory imageLoadType = ImageTypeResolver.getImageType(entry.iconType);
			ImageLoader.displayImage(entry.iconUrl, imageLoadType, holder.icon);
			
			// Status 0 shows a countdown and the claim button, status 1 shows the already-claimed
			// text, and status 2 shows the expired text with the unavailable icon. Other values
			// change none of these views.
			switch (entry.status)
			{
				case 0:
					holder.time.setTextColor(getActivity(PresentFragment.this).getResources().getColor(R.color.golden));
					// Remaining time is the gift's time minus the elapsed ticks. Example: a time
					// of 65000 after five ticks (serverTime 5000) formats 60000.
					String time = UiHelper.formatHmsText(entry.time - getServerTime(PresentFragment.this));
					// Once the countdown passes zero, the row shows the red expiry text and
					// requests the list again. The reply resets serverTime to zero.
					if(entry.time - getServerTime(PresentFragment.this) < 0)
					{
   						holder.time.setTextColor(getActivity(PresentFragment.this).getResources().getColor(R.color.red));
   						holder.time.setText(R.string.nv01s516);
   						showLoading();
   						loadData();
					}
					else
					{
						holder.time.setText(time);
					}
					
					holder.unavailableIcon.setVisibility(View.GONE);
					holder.getButton.setImageResource(R.drawable.button_selector_get_task_award);
					holder.getButton.setOnClickListener(new MemberItemClick(this, entry));
					break;

				case 1:
					// This writes -1 into the entry object, which is shared with the packet's
					// presents list.
					entry.time = -1;
					holder.time.setTextColor(getActivity(PresentFragment.this).getResources().getColor(R.color.gray));
					holder.time.setText(R.string.already_get);
					holder.unavailableIcon.setVisibility(View.GONE);
					holder.getButton.setImageResource(R.drawable.button_selector_cancel_new);
					holder.getButton.setOnClickListener(new InviteAcceptClickListener(this, entry));
					break;

				case 2:
					entry.time = -1;
					holder.time.setTextColor(getActivity(PresentFragment.this).getResources().getColor(R.color.red));
					holder.time.setText(R.string.nv01s705);
					holder.unavailableIcon.setVisibility(View.VISIBLE);
					holder.getButton.setImageResource(R.drawable.button_selector_cancel_new);
					holder.getButton.setOnClickListener(new UnionInviteLoadClickListener(this, entry));
					break;
			}
			
			return convertView;
		}

	}

	@Override
	public void update(Observable observable, Object data)
	{
		// The counter advances even while loading, so elapsed time stays correct; only the redraw
		// is skipped.
		serverTime += 1000;
		if(loading)return;
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * Static accessors that let the inner adapter read the window's fields.
	 */
	public static GameActivity getActivity(PresentFragment fragment) {
		return fragment.activity;
	}
	public static long getServerTime(PresentFragment fragment) {
		return fragment.serverTime;
	}
	public static GiftListPacket getGiftData(PresentFragment fragment) {
		return fragment.giftData;
	}
}
