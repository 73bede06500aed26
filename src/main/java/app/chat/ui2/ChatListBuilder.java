/*
 * Builds the tabs of a chat quick-list panel. The constructor stores the list type, calls
 * populateLists, and only then calls build, so every tab must already be handed to setSize before
 * build runs. Each tab is a ChatListPopup fed from a shared protocol object fetched from
 * GameProtocolUtil by id. The tabs are: a GM tab when gmFlag is 1; the 1027 collection tab; the
 * 1030 tab; and one tab per PlayerInfoGroup in the Protocol20 list that the type selects. Type 3
 * skips the collection and 1030 tabs.
 */
package app.chat.ui2;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.chat.Protocol20;
import app.command.chat.ChatItem;
import app.command.chat.PlayerInfoGroup;
import app.command.chat.CheckPlayerInfoCommand;
import app.command.chat.CollectionCommand;
import app.command.player.PlayerInfoResult;
import app.share.coordinate.TabPanel;

import java.util.ArrayList;

public class ChatListBuilder extends TabPanel{
	
	/**
	 * Values 0, 1, 2 and 3 pick the local, country, region or user group list of Protocol20. The
	 * same value is passed to every non-GM popup as its chatType.
	 */
	public byte listType;
	
	public ChatListBuilder(byte type){
		this.listType = type;
		// populateLists has to run before build, since build works from the popups passed to
		// setSize.
		populateLists();
		build();
	}
	
	public void populateLists(){
		final PlayerInfoResult p1001 = (PlayerInfoResult) GameProtocolUtil.getInstance().createProtocol(1001);
		// The GM tab holds one placeholder item with playerId and serverId both -1.
		// ItemClickListener opens the server-name input dialog for such a row, and the adapter
		// hides its button. The popup is created with type 0, not 3.
		if(p1001.gmFlag == 1){
			ArrayList<ChatItem> gmItems = new ArrayList<ChatItem>();
			ChatItem gmItem = new ChatItem();
			gmItem.playerId = -1;
			gmItem.serverId = -1;
			gmItem.name = "GM order";
			gmItem.collected = 0;
			gmItems.add(gmItem);
			setSize(new ChatListPopup(activity, gmItems, "GM", (byte) 0));
		}
		
		CollectionCommand cc1027 = (CollectionCommand) GameProtocolUtil.getInstance().createProtocol(1027);
		// The collection tab is left out when it has no items or when the type is 3.
		if (cc1027.collectedItems.size() > 0&&listType!= 3){
			ChatListPopup cc = new ChatListPopup(activity, cc1027.collectedItems, activity.getResources().getString(R.string.S10074), listType);
			setSize(cc);
		}
		
		CheckPlayerInfoCommand cc1030 = (CheckPlayerInfoCommand)GameProtocolUtil.getInstance().createProtocol(1030);		
		// Unlike the collection tab, this tab is added even when empty; ChatListPopup then shows
		// an empty tip for it, because its title is S09829.
		if (listType != 3){
			ChatListPopup cs = new ChatListPopup(activity, cc1030.items,activity.getResources().getString(R.string.S09829), listType);	
			setSize(cs);
		}
		
		Protocol20 chatData = (Protocol20) GameProtocolUtil.getInstance().createProtocol(20);
		ArrayList<PlayerInfoGroup> items = null;
		switch (listType){
		case 0:
			items = chatData.localPlayerInfos;
			break;
		case 1:
			items = chatData.countryPlayerInfos;
			break;
		case 2:
			items = chatData.regionPlayerInfos;
			break;
		case 3:
			items = chatData.userPlayerInfos;
			break;
		}
		// Each group becomes its own popup, titled with the group's title and listing that group's
		// items.
		for (int i = 0; i < items.size(); i++){
			ChatListPopup popup = new ChatListPopup(activity, items.get(i).items, items.get(i).title, listType);
			setSize(popup);
		}
	}
}
