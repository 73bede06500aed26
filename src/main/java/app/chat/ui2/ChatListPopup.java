/*
 * Shows one list of ChatItems in a window, with rows built by ItemAdapter. Each row's listeners
 * send protocol requests and pass this popup as the command listener. onCmmandFinished then edits
 * items and the shared Protocol20 and 1027 data, and refreshes the adapter. The list is the
 * caller's own ArrayList, sorted in place by sortOrder. Later changes to it, such as additions to
 * the 1027 collectedItems, are therefore seen by both sides.
 */
package app.chat.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.chat.Protocol20;
import app.command.chat.ChatItem;
import app.command.chat.Protocol1028;
import app.command.chat.CollectionCommand;
import app.command.chat.DeleteCollectCommand;
import alert.AlertManager;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One tab of ChatItems. Behaviour depends on chatType: 3 hides row buttons and sends GM orders. It
 * also depends on listTitle matching string S09829 or S10074.
 */
public class ChatListPopup extends BaseWindow implements CommandListener{
	
	/**
	 * Compared against the S09829 and S10074 strings to decide the row text, the button and the
	 * empty tip.
	 */
	public String listTitle;
	public byte chatType;
	public ArrayList<ChatItem> items;
	public ItemAdapter adapter;

	public ChatListPopup(GameActivity context, ArrayList<ChatItem> items, String title, byte type){
		super(context);
		this.items = items;
		// The comparator only reads sortOrder, so it is fine that sorting runs before chatType is
		// set. Items with equal sortOrder keep their incoming order.
		Collections.sort(this.items, new ItemOrderComparator(this));
		setTitle(title);
		this.listTitle = title;
		this.chatType = type;
	}

	/**
	 * The activity that the popup was made with.
	 */
	public static GameActivity getActivity(ChatListPopup popup){
		// Listener classes use this to reach the popup's activity for loading indicators,
		// resources and dialogs.
		return popup.activity;
	}

	
	public class ItemAdapter extends BaseAdapter{

		/**
		 * Lets the listener classes get from an adapter back to its popup's chatType, listTitle
		 * and activity.
		 */
		public final ChatListPopup outer = ChatListPopup.this;
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned, not the ChatItem; rows read items directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null){
				// A row is inflated only when no recycled view is offered. Its text and button are
				// cached in a ViewHolder stored as the view's tag.
				convertView = View.inflate(ChatListPopup.getActivity(ChatListPopup.this), R.layout.text_message_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.chat_news_text);
				holder.button = (ImageButton) convertView.findViewById(R.id.btn_apply);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ChatItem item = items.get(position);
			ChatListPopup popup = ChatListPopup.this;
			holder.text.setText(item.name);
			// In the S09829 tab the row shows mentionText instead of name. ItemClickListener
			// relies on this when it sends the holder's text.
			if(popup.listTitle.equals(ChatListPopup.getActivity(ChatListPopup.this).getResources().getString(R.string.S09829))){
			     holder.text.setText(item.mentionText);
			}
			// The click listener is rebuilt on every bind, so a recycled view always refers to the
			// item at its current position.
			convertView.setOnClickListener(new ItemClickListener(this, item, holder));
			// Button rules. Type 3 removes the button with GONE. For a collected item, only the
			// S10074 tab shows a cancel button that removes it; other tabs hide the button. For an
			// uncollected item, the button is hidden for the -1/-1 GM placeholder and in the
			// S09829 tab; otherwise a collect button is shown.
			if (popup.chatType != 3){
				if (item.collected != 0){
					if(popup.listTitle.equals(ChatListPopup.getActivity(ChatListPopup.this).getResources().getString(R.string.S10074))){
					holder.button.setBackgroundResource(R.drawable.button_selector_cancel_new);
					holder.button.setOnClickListener(new RemoveClickListener(this, item));
					}else{
						holder.button.setVisibility(View.INVISIBLE);
					}
				}else{
					if (item.playerId == -1 && item.serverId == -1){
						holder.button.setVisibility(View.INVISIBLE);
					}else{
						if(popup.listTitle.equals(ChatListPopup.getActivity(ChatListPopup.this).getResources().getString(R.string.S09829))){
							holder.button.setVisibility(View.INVISIBLE);
						}else{
						  holder.button.setBackgroundResource(R.drawable.button_collect);
						  holder.button.setVisibility(View.VISIBLE);
						  holder.button.setOnClickListener(new CollectClickListener(this, item));
						}
					}
				}
			}else{
				holder.button.setVisibility(View.GONE);
			}
			return convertView;
		}
		class ViewHolder{
			public TextView text;
			public ImageButton button;
		}
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public View createContentView() {
		// Called by the window base class. Until it runs, adapter is null, which onShow guards
		// against.
		ViewGroup root = (ViewGroup)View.inflate(activity, R.layout.text_message_layout, null);
		ListView list = (ListView)root.findViewById(R.id.item_list);
		adapter = new ItemAdapter();

		list.setAdapter(adapter);
		// The empty tip replaces the list only for an empty S09829 tab. Other empty tabs show an
		// empty list.
		if(items.size() == 0){
			if(listTitle.equals(activity.getResources().getString(R.string.S09829))){
			list.setVisibility(View.GONE);
			TextView text = (TextView)root.findViewById(R.id.empty_tip);
			text.setVisibility(View.VISIBLE);
			text.setText(R.string.nv01s795);
			}
		
		}
		return root;
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		// Redraws rows when the window is shown again, since the collection and Protocol20 data
		// may have changed meanwhile.
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId){
		case 1028:
			// This is the reply to CollectClickListener, which showed the loading indicator.
			activity.hidenLoading();
			Protocol1028 c1028 = (Protocol1028) command;
			Protocol20 chatData = (Protocol20) GameProtocolUtil.getInstance().createProtocol(20);
			int i = 0;
			// Every row with the returned playerId is marked collected. The shared Protocol20 entry
			// is marked and added to the 1027 collection only if it exists.
			for ( ; i < items.size(); i++){
				if (items.get(i).playerId == c1028.playerId){
					items.get(i).collected = 1;
					if(chatData.playerIdsToChatItems.containsKey(c1028.playerId)){
					chatData.playerIdsToChatItems.get(c1028.playerId).collected = 1;
	                ((CollectionCommand) GameProtocolUtil.getInstance().createProtocol(1027)).collectedItems.add(chatData.playerIdsToChatItems.get(c1028.playerId));
					}
					
				}
			}			
			adapter.notifyDataSetChanged();
			// The toast shows even when no row matched the returned playerId.
			MainUi.getInstance().animToast.show(R.string.map_add_collection);
			
			break;
		case 1029:
			activity.hidenLoading();
			final DeleteCollectCommand c1029 = (DeleteCollectCommand) command;
			chatData = (Protocol20) GameProtocolUtil.getInstance().createProtocol(20);
			// j-- re-checks the same index after a removal, because the next item has shifted into
			// it. For example, with items [A, A, B] and playerId A: index 0 is removed, j goes
			// back to 0, the second A is removed, and B remains.
			for (int j = 0; j < items.size(); j++){
				if (items.get(j).playerId == c1029.playerId){
					items.remove(j);
					j--;
				}
			}
			// The shared Protocol20 entry is only unmarked; it stays in the map.
			if(chatData.playerIdsToChatItems.containsKey(c1029.playerId)){
				chatData.playerIdsToChatItems.get(c1029.playerId).collected = 0;
			}
			adapter.notifyDataSetChanged();
			break;
		// This is the reply to a GM order sent by ItemClickListener for a type 3 row. It clears
		// the loading indicator and the alert, then closes the current window.
		case 14002:
			activity.hidenLoading();
			AlertManager.dismiss();
			activity.mGameWindowManager.closeCurrentWindow();
			break;
		default:
				break;
		}
	}
}
