/*
 * Loading window that shows the union member list. The first onShow requests protocol 5032, with
 * this tab as the listener. When the reply arrives, onCmmandFinished builds the list the first
 * time, or later just redraws it, then shows the content. Rows read the members held by the 5032
 * protocol object, and the myJob value decides which row buttons are visible.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.city.rule.CityIdResolver;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.item.ItemData;
import app.command.player.PlayerInfo;
import app.command.union.UnionDistributionInfo;
import app.command.union.UnionMember;
import app.command.union.UnionMemberInfo;
import app.army.data.MarkerType;
import app.army.data.MergeData;
import app.army.data.MessageHandler;
import app.ui.SimpleListView;
import app.ui.util.UiHelper;
import app.ui.window.LoadingWindow;
import app.ui.window.WindowFrame;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

/**
 * 公会成员列表
 */
public class UnionMemberTab extends LoadingWindow {

	public MemberAdapter memberAdapter; // 适配器
	/**
	 * Handed to each page that DistributeClickListener opens; it stays null unless setListener is
	 * called.
	 */
	public UnionFragment listener;
	/**
	 * Value from CityIdResolver.resolveCityId(). Rows compare it with 0, 3 and 4 to choose which
	 * buttons appear, and refreshList reads it again before each redraw.
	 */
	public int myJob; // 我的职位

	public UnionMemberTab() {
		setTitleResource(R.string.S172);
		this.myJob = CityIdResolver.resolveCityId();
	}

	/**
	 * These static accessors let the listener classes in this package read the tab's frame,
	 * activity, job and listener.
	 */
	public static WindowFrame getFrame(UnionMemberTab owner) {
		return owner.frame;
	}

	public static GameActivity getActivity(UnionMemberTab owner) {
		return owner.activity;
	}

	public static int getMyJob(UnionMemberTab owner) {
		return owner.myJob;
	}

	public static UnionFragment getListener(UnionMemberTab owner) {
		return owner.listener;
	}

	@Override
	public View createInnerView() {
		View view = View
				.inflate(activity, R.layout.union_memberlist_bottom, null);
		final Button button = (Button) view.findViewById(R.id.send);
		// 发送按钮的监听器
		button.setOnClickListener(new SendClickListener(this));
		DefenseRatioConfig info = 
				(DefenseRatioConfig)
				GameProtocolUtil.getInstance().createProtocol(6);
		// The send button is removed from the layout (GONE) when either sendHidden or sendLocked
		// is 1 in the protocol 6 config. Otherwise it keeps the visibility set in its layout.
		if (info.sendHidden == 1) {
			button.setVisibility(View.GONE);
		}else{
            if(info.sendLocked==1)
                button.setVisibility(View.GONE);

        }
		return view;
	}

	@Override
	public void onShow() {
		// A load starts only when one is needed and none is in flight. needsLoad is cleared first,
		// so later shows just redraw the existing rows.
		if(needsLoad && !loading) {
			showLoading();
			needsLoad = false;
			loadData();
		} else {
			refreshList();
		}
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onRefresh() {
		refreshList();
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void loadData() {
		GameProtocolUtil.getInstance().sendRequest(this, 
				new int[] {5032});
	}
	
	public void initList() {
		memberAdapter = new MemberAdapter();
		SimpleListView view = SimpleListView.create();
		ListView listView = view.getListView();
		listView.setAdapter(memberAdapter);
		listView.setClickable(false);
		setContentView(view.getRootView());
	}

	public void refreshList() {
		if (memberAdapter != null) {
			// The job value is read again before the redraw, so button visibility follows any
			// change in what the resolver returns.
			myJob = CityIdResolver.resolveCityId();
			memberAdapter.notifyDataSetChanged();
		}
	}

	public void setListener(UnionFragment listener) {
		this.listener = listener;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch(command.commandId) {
		case 5032:
			// The adapter and list view are created on the first 5032 reply only; later replies
			// reuse them and just redraw.
			if(memberAdapter == null) {
				initList();
			} else {
				refreshList();
			}
			showContent();
			GameActivity.GAME_ACT.hidenLoading();
			break;
		}
	}
	
	/*
	 * 成员适配器
	 */
	class MemberAdapter extends BaseAdapter implements MarkerType {

		/**
		 * Protocol 5032 object read by getCount and getView. Its members list must hold at least
		 * count entries.
		 */
		public UnionMemberInfo info; // 成员信息
		/**
		 * Filled by InviteClickListener and handed to a handler by visit; it is null before the
		 * first row tap.
		 */
		public MergeData data; // 数据

		public MemberAdapter() {
			info = (UnionMemberInfo) GameProtocolUtil.getInstance().createProtocol(5032);
		}

		/*
		 * 视图容器
		 */
		class MemberHolder {

			public ImageView headIcon; // 头像
			public TextView name; // 成员名称
			public TextView headship; // 职位名称
			public TextView logon; // 最近上线
			public TextView contribution; // 贡献
			public ImageButton deleteButton; // 删除按钮
			public ImageButton distributionButton; // 分配按钮

		}

		public UnionMemberTab getOwner() {
			return UnionMemberTab.this;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The player's own info (protocol 1017) is fetched on every bind so its name can be
			// compared with each member's.
			final PlayerInfo myInfo = (PlayerInfo) GameProtocolUtil
					.getInstance().createProtocol(1017);
			MemberHolder holder = null;
			View layout;
			// Holder pattern: new rows inflate the item layout and cache their views in the tag,
			// and recycled rows reuse the cached holder.
			if (convertView == null) {
				holder = new MemberHolder();
				layout = View.inflate(UnionMemberTab.getActivity(UnionMemberTab.this),
						R.layout.union_member_item, null);
				holder.name = (TextView) layout
						.findViewById(R.id.union_member_name);
				holder.headship = (TextView) layout
						.findViewById(R.id.union_member_headship);
				holder.logon = (TextView) layout
						.findViewById(R.id.union_member_logon);
				holder.contribution = (TextView) layout
						.findViewById(R.id.union_member_contribution);
				holder.deleteButton = (ImageButton) layout
						.findViewById(R.id.union_member_delete);
				holder.distributionButton = (ImageButton) layout
						.findViewById(R.id.union_member_distribution);
				holder.headIcon = (ImageView) layout
						.findViewById(R.id.rank_player_head_icon);
                layout.setTag(holder);
			} else {
				holder = (MemberHolder) convertView.getTag();
				layout = convertView;
			}
			

			final UnionMember member = info.members.get(position);
			// Delete is hidden when myJob is 3 or 4, and on the player's own row. With myJob 0,
			// delete shows on every other member's row.
			if (UnionMemberTab.this.myJob == 4 || UnionMemberTab.this.myJob == 3 || member.name.equals(myInfo.name)) {
				 holder.deleteButton.setVisibility(View.INVISIBLE);
			}else{
			holder.deleteButton.setVisibility(View.VISIBLE);
			}
			ImageLoader.displayImage(member.headUrl, ImageCategory.head, holder.headIcon);
			holder.name.setText(member.name);
			holder.headship.setText(member.position);
			holder.logon.setText(UiHelper.formatElapsedText(member.logonTime));
			holder.contribution.setText(Integer.toString(member.contribution));

			// The listeners are created fresh on every bind because a recycled row may now show a
			// different member.
			holder.deleteButton
					.setOnClickListener(new DeleteMemberClickListener2(
							MemberAdapter.this, member));
			// The distribution button is set visible only when protocol 5057 holds at least one
			// item and myJob is 0. In every other case this code leaves its visibility as it was.
			UnionDistributionInfo distributionInfo=(UnionDistributionInfo)GameProtocolUtil.getInstance().createProtocol(5057);
			ArrayList<ItemData> i=distributionInfo.items;
			if(i!=null&&i.size()>0)
				if (UnionMemberTab.this.myJob == 0) {
					holder.distributionButton.setVisibility(View.VISIBLE);
				}
			holder.distributionButton
					.setOnClickListener(new DistributeClickListener(
							MemberAdapter.this, member));
			// A tap on the row itself goes to InviteClickListener, which fills this adapter's data
			// and then calls visit.
			layout.setOnClickListener(new InviteClickListener(MemberAdapter.this, member));
			// Even positions get the light selector and odd positions the dark one.
			layout.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
			return layout;
		}

		@Override
		public int getCount() {
			return info.count;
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
		public void visit(MessageHandler handler) {
			handler.handle(data);
		}

		public MergeData getData() {
			return data;
		}

		public MergeData setData(MergeData data) {
			this.data = data;
			return data;
		}
		
	}

}
