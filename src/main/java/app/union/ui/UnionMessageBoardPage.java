/*
 * A loading window showing the union message board. loadData and onRefresh both request command
 * 14001. When the reply arrives, onCmmandFinished builds the list on the first reply and only
 * refreshes it on later ones, then shows the content and hides loading. The adapter reads its
 * count and messages from the shared messageData object at bind time. memberRank and playerInfo,
 * both re-read on every refresh, decide which row buttons are shown. The bottom bar chooses how
 * the add button behaves from the config flags in protocol 6.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.SimpleListView;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.UnionMessage;
import app.command.system.DefenseRatioConfig;
import app.command.player.PlayerInfo;
import app.command.legion.UnionMessageData;
import app.city.rule.CityIdResolver;
import app.game.ui.ListViews;
import app.ui.window.LoadingWindow;
import app.ui.util.UiHelper;

/**
 * 留言板
 */
public class UnionMessageBoardPage extends LoadingWindow {

	/** 成员等级 */
	public int memberRank;

	/** 留言板中留言信息 */
	public final UnionMessageData messageData;

	/** 留言板中留言列表 */
	public ListView messageList;

	/** 留言板适配器 */
	public MessageAdapter messageAdapter;

	/** 用户信息对象 */
	public PlayerInfo playerInfo;

	/**
	 * Made visible only when a config flag is 1 and the player's rank is 0 or 1.
	 */
	public Button qqAddButton;

	/** 发布按钮 */
	public Button addButton;

	/**
	 * Stays null until the first 14001 reply runs buildMessageList; refreshMessages depends on it.
	 */
	public SimpleListView dialog;

	/**
	 * 构造函数
	 */
	public UnionMessageBoardPage() {
		super();
		setTitleResource(R.string.S60013);
		// Compared with 0 and 1 in getView to show or hide the pin and delete buttons.
		memberRank = CityIdResolver.resolveCityId();
		// Shared with the adapter, which reads count and messages from it on each bind.
		messageData = (UnionMessageData) GameProtocolUtil.getInstance().createProtocol(14001);
		playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
	}

	/**
	 * 构建留言板详细信息列表对象
	 */
	public void buildMessageList() {
		// Runs only once, on the first 14001 reply, and installs the list as this window's
		// content.
		messageAdapter = new MessageAdapter();
		dialog = ListViews.createDefaultHelper();
		dialog.setEmptyTextRes(R.string.S50342);
		messageList = dialog.getListView();
		messageList.setAdapter(messageAdapter);
		messageList.setClickable(false);
		dialog.updateEmptyState();
		setContentView(dialog.getRootView());
	}

	@Override
	public View createInnerView() {
		View rightView = View.inflate(activity, R.layout.union_messageboard_bottom, null);
		qqAddButton = (Button) rightView.findViewById(R.id.qq_add);
		addButton = (Button) rightView.findViewById(R.id.message_add);
		DefenseRatioConfig config = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);
		// If either flag is 1, add opens the join dialog and ranks 0 and 1 also get the visible qq
		// button. Otherwise add sends through MessageAddClickListener.
		if (config.postEnabled == 1 || config.qqEnabled == 1) {
			// Only ranks 0 and 1 get the qq button. A player of any other rank still has add open
			// the join dialog.
			if (playerInfo.rank == 0 || playerInfo.rank == 1) {
				qqAddButton.setVisibility(View.VISIBLE);
				qqAddButton.setOnClickListener(new OpenQqInputListener(this));
			}
			addButton.setOnClickListener(new OpenJoinDialogClickListener(this));
		} else {
			addButton.setOnClickListener(new MessageAddClickListener(this));
		}
		return rightView;
	}

	@Override
	public void onShow() {
		// 父类为LoadingWindow
		super.onShow();
		// 如果数据已经装载则刷新数据
		if (!loading) {
			// Depends on messageAdapter and dialog, which exist only after buildMessageList has
			// run.
			refreshMessages();
		}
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

	/**
	 * 刷新留言板信息
	 */
	public void refreshMessages() {
		
		// 获取用户信息和联盟职务信息
		playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
		// Re-reading rank and player info on each refresh lets button visibility follow role or
		// name changes.
		memberRank = CityIdResolver.resolveCityId();
		messageAdapter.notifyDataSetChanged();
		dialog.updateEmptyState();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// 数据装载完成
		if (cmd.commandId == 14001) {
			// A null list means the first reply, so the list is built; later replies only notify
			// the existing adapter.
			if (messageList == null) {
				buildMessageList();
			} else {
				refreshMessages();
			}

			// 显示内容
			showContent();

			// 关闭加载等待动画效果
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

	@Override
	public void loadData() {
		// 获取留言板中数据
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14001 });// 留言板

	}

	@Override
	public void onRefresh() {
		// 获取留言板中数据
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14001 });// 留言板

	}

	/**
	 * 留言板数据适配器
	 */
	class MessageAdapter extends BaseAdapter {

		/** 所属窗口 */
		public final UnionMessageBoardPage page = UnionMessageBoardPage.this;

		@Override
		public int getCount() {
			// The count comes from messageData.count, and getView indexes messages by position, so
			// the count must not exceed the list's size.
			return messageData.count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the message; the row's listeners carry the message
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MessageViewHolder holder;
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = View.inflate(activity, R.layout.union_messageboard_item, null);
				holder.topButton = (ImageButton) convertView.findViewById(R.id.union_msg_top_select);
				holder.deleteButton = (ImageButton) convertView.findViewById(R.id.union_msg_delete_select);
				holder.titleView = (TextView) convertView.findViewById(R.id.union_msg_title);
				holder.dateView = (TextView) convertView.findViewById(R.id.union_msg_date);
				holder.authorView = (TextView) convertView.findViewById(R.id.union_msg_author);
				holder.topFlagView = (TextView) convertView.findViewById(R.id.union_msg_istop);
				convertView.setTag(holder);

			} else {
				holder = (MessageViewHolder) convertView.getTag();
			}

			UnionMessage message = messageData.messages.get(position);

			// Ranks 0 and 1 see both buttons. Other ranks get INVISIBLE, which keeps the layout
			// space in place.
			if (memberRank == 1 || memberRank == 0) {
				holder.topButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.topButton.setVisibility(View.INVISIBLE);
				holder.deleteButton.setVisibility(View.INVISIBLE);
			}

			// Authors can always delete their own message: a rank 3 author sees delete but not
			// pin.
			if (message.author.equals(playerInfo.name)) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			}

			holder.titleView.setText(message.title);
			holder.authorView.setText(message.author);
			holder.dateView.setText(UiHelper.formatDateUtc(message.date));
			// A topLevel above 0 marks a pinned message. Its button then switches to the un-pin
			// drawable and the pinned flag is shown.
			boolean isTop = message.topLevel > 0 ? true : false;
			holder.topButton.setBackgroundResource(isTop ? R.drawable.button_selector_nottop : R.drawable.button_selector_top);
			holder.topFlagView.setVisibility(isTop ? View.VISIBLE : View.INVISIBLE);

			// Listeners are rebuilt on every bind because recycled rows show different messages.
			holder.topButton.setOnClickListener(new ChoiceClickListener(this, isTop, message));// 置顶
			holder.deleteButton.setOnClickListener(new SingleIdClickListener(this, message)); // 删除
			convertView.setOnClickListener(new MessageClickListener(this, message)); // 详情

			// Even positions use the light background and odd positions the dark one, so rows
			// alternate.
			convertView.setBackgroundResource(position%2==0?R.drawable.bg_selector_list_item:R.drawable.bg_selector_list_item_dark);

			return convertView;
		}

		/**
		 * 每项数据实体对象
		 */
		class MessageViewHolder {

			/** 留言置顶 */
			public ImageButton topButton;

			/** 留言删除 */
			public ImageButton deleteButton;

			/** 留言标题 */
			public TextView titleView;

			/** 留言日期 */
			public TextView dateView;

			/** 留言作者 */
			public TextView authorView;

			/** 是否置顶 */
			public TextView topFlagView;
		}
	}
}
