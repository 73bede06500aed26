/*
 * Feeds a list with alliance rows for one diplomacy list type, using the 5008 protocol packet that
 * it looks up at construction. Rows use a view holder, so recycled views skip the findViewById
 * lookups. Each bind attaches fresh listeners for the row and its delete button, and both receive
 * this adapter and the row's entry. The request field is set and read through the static
 * accessors, and sendRequest passes it to a MessageHandler.
 */
package app.union.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRankEntry;
import app.command.union.DiplomacyListPacket;
import app.command.union.GroupEntry;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.ValueMessage;
import app.ui.window.BaseWindow;

// 处理外交列表的显示
public class DiplomacyAdapter extends BaseAdapter implements MarkerType {
	final static class DiplomacyViewHolder {
		public TextView unionName; // 联盟名字
		public TextView commanderName; // 盟主名字
		public TextView memberCount; //盟员数量
		public ImageButton deleteButton; // 删除按钮
		public ImageView rankIcon; //联盟等级图标
	}
	
	public ValueMessage request;
	
	public final GroupEntry data;
	public final byte listType;
	
	public Context context;
	public BaseWindow listener;
	
	public DiplomacyAdapter(byte listType, Context context, BaseWindow listener) {
		this.listType = listType;
		this.context = context;
		this.listener = listener;
		// The packet's groupsByType map is indexed by listType. Because data is final, the adapter
		// always reads this same GroupEntry, whatever it holds when the list asks.
		DiplomacyListPacket packet = (DiplomacyListPacket)GameProtocolUtil.getInstance().createProtocol(5008);
		data = packet.groupsByType.get(this.listType);
	}
	
	public void sendRequest(MessageHandler handler) {
		handler.handle(request);
	}
	
	@Override
	public int getCount() {
		// The count comes from the entry's count field, not from items.size(). The two must agree,
		// or getView and getItem index past the end of items.
		return data.count;
	}
	
	@Override
	public Object getItem(int position) {
		return data.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		DiplomacyViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.union_diplomacy_item, null);
			viewHolder = new DiplomacyViewHolder();
			viewHolder.unionName = (TextView) convertView.findViewById(R.id.union);
			viewHolder.commanderName = (TextView) convertView.findViewById(R.id.commander);
			viewHolder.memberCount = (TextView) convertView.findViewById(R.id.member);
			viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_button);
			viewHolder.rankIcon=(ImageView) convertView.findViewById(R.id.rank_torvanor_icon);
			// The holder rides on the view's tag, so the else branch below can recover it from a
			// recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DiplomacyViewHolder) convertView.getTag();
		}
		TorvaNorRankEntry entry = data.items.get(position);
		viewHolder.unionName.setText(entry.name);
		viewHolder.commanderName.setText(entry.leaderName);
		viewHolder.memberCount.setText(entry.memberCount + "");
		ImageLoader.displayImage(entry.badgeUrl, ImageCategory.badget, viewHolder.rankIcon);//显示联盟图标

		// Listeners are replaced on every bind, so a recycled row never acts on the entry it
		// showed before.
		convertView.setOnClickListener(new DiplomacyItemClickListener(this,entry));
		viewHolder.deleteButton.setOnClickListener(new DiplomacyDeleteClickListener(this,entry));
		// Set on every bind because a recycled row keeps its old background. Even positions, such
		// as 0, 2 and 4, get the light selector and odd positions get the dark one.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item
				: R.drawable.bg_selector_list_item_dark);
		return convertView;
	}
	/**
	 * Returns its argument, so a caller can store the request and use it in one expression.
	 */
	public static ValueMessage setRequest(DiplomacyAdapter adapter, ValueMessage request) {
		adapter.request = request;
		return request;
	}
	public static BaseWindow getListener(DiplomacyAdapter adapter) {
		return adapter.listener;
	}
	public static ValueMessage getRequest(DiplomacyAdapter adapter) {
		return adapter.request;
	}
	public static byte getListType(DiplomacyAdapter adapter) {
		return adapter.listType;
	}
}
