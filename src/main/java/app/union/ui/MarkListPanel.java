/*
 * Lists saved map marks in a window and lets players locate, edit or delete them. The adapter
 * reads the count and marks of a 5062 protocol object. Each row gets its own listeners, which
 * reach back into the panel through the static accessors. A successful delete reply (5061) removes
 * the matching tile key from the mark map, lowers the count and redraws the list.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.ArmyListData;
import app.command.map.Mark;
import app.command.map.MarkDeleteRequest;
import app.command.player.PlayerInfo;
import app.ui.SimpleListView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;

public class MarkListPanel extends BaseWindow implements CommandListener {
	public ArmyListData markData;
	public MarkListAdapter adapter;

	public MarkListPanel(GameActivity activity) {
		super(activity);
		setTitleResource(R.string.nv01s812);
		// The list is backed by this object, and getCount and getView read its count and marks on
		// every redraw.
		this.markData = (ArmyListData)GameProtocolUtil.getInstance().createProtocol(5062);
		adapter = new MarkListAdapter();
	}

	/**
	 * The item listeners reach the panel's activity and frame through these accessors.
	 */
	public static GameActivity getActivity(MarkListPanel panel) {
		return panel.activity;
	}

	public static WindowFrame getFrame(MarkListPanel panel) {
		return panel.frame;
	}

	class MarkViewHolder{
		public TextView coordinateView;
		public TextView titleView;
		public TextView timeView;
		public ImageView modifyButton;
		public ImageView deleteButton;
	}
	
	public class MarkListAdapter extends BaseAdapter {
		/** 所属面板，供条目按钮监听器使用 */
		final MarkListPanel panel = MarkListPanel.this;
		
		@Override
		public int getCount() {
			// count is kept apart from marks and must not exceed marks.size(), because getView
			// indexes an array of the map's values by position.
			return markData.count;
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the mark.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			MarkViewHolder holder = null;
			final Mark mark;
			if (convertView == null) {
				holder = new MarkViewHolder();
				view = View.inflate(MarkListPanel.getActivity(MarkListPanel.this),R.layout.union_map_mark_item, null);
				holder.coordinateView = (TextView) view.findViewById(R.id.mark_coordinate);
				holder.titleView = (TextView) view.findViewById(R.id.mark_title);
				holder.timeView = (TextView) view.findViewById(R.id.mark_time);
				holder.modifyButton = (ImageView) view.findViewById(R.id.mark_modify);
				holder.deleteButton = (ImageView) view.findViewById(R.id.mark_delete);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (MarkViewHolder) view.getTag();
			}
			
			// Row order follows the map's iteration order, and the values are copied to a fresh
			// array on each call.
			mark = (Mark)markData.marks.values().toArray()[position];
			holder.coordinateView.setText("[" + mark.tileX + "," + mark.tileY + "]");
			holder.titleView.setText(mark.title);
			holder.timeView.setText(UiHelper.formatDateTimeSpaced(mark.time));
			//权限不足时隐藏删除和修改按钮
			PlayerInfo info = (PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017);
			// Players whose position value is above 1 see neither button. Values of 1 or below get
			// both buttons, with listeners bound to this row's mark.
			if (info.position > 1) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.modifyButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.modifyButton.setVisibility(View.VISIBLE);
				// New listeners are set on every bind in this branch, so a recycled row never
				// keeps the mark of the row it showed before.
				holder.deleteButton.setOnClickListener(new MarkDeleteListener(this,mark));
				holder.modifyButton.setOnClickListener(new MarkModifyListener(this,mark));
			}
			view.setBackgroundResource(R.drawable.bg_selector_list_item);
			// A tap anywhere on the row focuses the map on the mark's tile and closes this window.
			view.setOnClickListener(new MarkLocateListener(this,mark));
			
			return view;
		}
	}
	
	@Override
	public View createInnerView() {
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		return linearLayout;
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onSwitchOut() {
		
	}
	
	@Override
	public void onClose() {
		
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public View createContentView() {
		SimpleListView list = SimpleListView.create();		
		ListView listview = list.getListView();		
		listview.setAdapter(adapter);
		// Rows handle their own taps through the listeners set in getView.
		listview.setClickable(false);
		return list.getRootView();
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Loading is hidden for every reply, whatever its result, before the result code is
		// checked.
		activity.hidenLoading();
		if (command.resultCode == 1) {
			
			if (command.commandId == 5061) {
				//删除成功，从本地坐标列表移除并刷新界面
				MarkDeleteRequest markReq = (MarkDeleteRequest)command;
				ArmyListData data = (ArmyListData)GameProtocolUtil.getInstance().createProtocol(5062);
				// Marks are keyed by tileY * 540 + tileX, so a mark at tile (10, 3) has key 3 *
				// 540 + 10 = 1630. Removal and the count decrement happen only when that key is
				// present, so a repeated reply for the same tile changes nothing.
				if (data.marks.containsKey(markReq.tileY * 540 + markReq.tileX)) {
					data.marks.remove(Integer.valueOf(markReq.tileY * 540 + markReq.tileX));
					data.count--;
					if (data.count > 1) {
						// The index is rebuilt only while more than one mark remains.
						data.marks = data.rebuildIndex(data.marks);
					}
				}
				// This runs even when the key was missing, so the list is redrawn after any
				// successful delete.
				adapter.notifyDataSetChanged();
			} 
		}
	}	
	
}
