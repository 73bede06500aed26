/*
 * Orders ChatItems by ascending sortOrder. Equal values compare as 0, so Collections.sort, which
 * is stable, keeps their incoming order. For example, sortOrder values 3, 1, 3 sort to 1, 3, 3.
 */
package app.chat.ui2;

import java.util.Comparator;

import app.command.chat.ChatItem;

public class ItemOrderComparator implements Comparator<ChatItem>{
	
	public final ChatListPopup owner;
	
	public ItemOrderComparator(ChatListPopup owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(ChatItem lhs, ChatItem rhs) {
		if(lhs.sortOrder > rhs.sortOrder){
			return 1;
		}else if(lhs.sortOrder < rhs.sortOrder){
			return -1;
		}else{
			return 0;
		}
	}
}
