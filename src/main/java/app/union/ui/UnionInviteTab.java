/*
 * Window tab that lists union invites, each row showing a head icon, name, rank, inviter and a
 * cancel button. createContentView builds the list view and the adapter. onShow only redraws and
 * dereferences both, so createContentView must have run before it. The adapter reads its rows
 * directly from the 5003 protocol object it gets when it is created. The count field of that
 * object gives the number of rows, and its items list gives their contents.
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

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.FightData;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.command.GameProtocolUtil;
import app.command.union.UnionInviteItem;
import app.command.union.UnionInviteListInfo;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

public class UnionInviteTab extends BaseWindow {

	public final int tabType;

	public InviteAdapter adapter;

	public SimpleListView content;

	public UnionInviteTab(int index) {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S161);
		tabType = index;
	}

	@Override
	public View createInnerView() {
		View innerView = View.inflate(activity, R.layout.union_invite_bottom,
				null);
		Button inviteBtn = (Button) innerView.findViewById(R.id.union_invite);
		inviteBtn.setOnClickListener(new InviteClick(this));
		return innerView;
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

	@Override
	public void onShow() {
		adapter.notifyDataSetChanged();
		content.updateEmptyState();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public View createContentView() {
		content = SimpleListView.create();
		// Text shown when the adapter reports zero rows.
		content.setEmptyTextRes(R.string.nv01s153);
		ListView listView = content.getListView();
		adapter = new InviteAdapter();
		listView.setAdapter(adapter);
		content.updateEmptyState();
		return content.getRootView();
	}

	class InviteAdapter extends BaseAdapter implements MarkerType{
		/**
		 * Fetched once from the protocol registry when the adapter is built. Every redraw shows
		 * whatever this object holds at that moment.
		 */
		public final UnionInviteListInfo data = (UnionInviteListInfo) GameProtocolUtil
				.getInstance().createProtocol(5003);
		public FightData selectedItem;
		public final UnionInviteTab owner = UnionInviteTab.this;

		@Override
		public int getCount() {
			// The row total comes from the count field, not from items.size(). Because getView
			// indexes items by position, count must not exceed the length of that list.
			return data.count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself instead of a row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void applySelected(MessageHandler listener){
			// Passes selectedItem to the handler as it is, even if it is null.
			listener.handle(selectedItem);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UnionInviteItem current = data.items.get(position);
			ViewHolder holder = null;
			// A row layout is inflated only when no recycled view is given. Its holder is stored
			// in the view's tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.union_manage_invite_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.union_invite_name);
				holder.rankText = (TextView) convertView.findViewById(R.id.union_invite_rank);
				holder.inviterText = (TextView) convertView.findViewById(R.id.union_invite_inviter);
				holder.cancelButton = (ImageButton) convertView.findViewById(R.id.union_invite_cancel);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.union_invite_head_icon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is rebound on each call, because a recycled view still shows the
			// previous row.
			ImageLoader.displayImage(current.iconUrl, ImageCategory.head, holder.headIcon);
			holder.nameText.setText(current.name);
			// Concatenating with an empty string turns rank into text for setText.
			holder.rankText.setText(""+current.rank);
			holder.inviterText.setText(current.inviter);
			// A new listener is made on each bind so the button acts on this row's item, not on
			// the row the recycled view showed before.
			holder.cancelButton.setOnClickListener(new PositionItemClick(this, current));
			convertView.setBackgroundResource(R.drawable.list_bg_unclickable);
			return convertView;
		}
		
		/**
		 * Caches the child views of one row layout and lives in that row view's tag.
		 */
		class ViewHolder{
			public TextView nameText;
			public TextView rankText;
			public TextView inviterText;
			public ImageButton cancelButton;
			public ImageView headIcon;
		}

	}

}
