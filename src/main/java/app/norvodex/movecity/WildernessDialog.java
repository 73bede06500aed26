/*
 * Lists destination entries from the 15006 protocol data as checkable rows, with select-all, a
 * gain button and a per-row detail button that starts a tile move. Selection lives in selectedIds,
 * which the row listeners reach through the static getters, and the gain button is enabled only
 * while it holds something. The dialog registers with SecondClock on construction; every tick
 * raises the static timeOffset and redraws the list so state-2 rows count down. onShow clears the
 * selection and reloads the entries, and WildernessWindow.onHide calls unregisterObserver to stop
 * the ticks.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.event.EventCodes;
import app.event.SecondClock;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.DestinationEntry;
import app.command.map.DestinationList;
import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import app.ui.util.UiHelper;
import app.ui.SimpleListView;
import app.ui.StyledListAdapter;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class WildernessDialog extends BaseWindow implements
		CommandListener, Observer{
	/**
	 * Created in createInnerView; onShow uses it without a null check, so the inner view must
	 * exist before the dialog is shown.
	 */
	public Button gainButton;
	
	public Button selectAllButton;
	
	public final WildernessAdapter listAdapter;
	
	/**
	 * Entry ids of the checked rows; every path that adds an id checks contains first, so no id
	 * appears twice.
	 */
	public final ArrayList<Integer> selectedIds;

	public SimpleListView listController;
	
	/**
	 * Static milliseconds subtracted from every state-2 endTime. Each new dialog resets it for all
	 * instances, and every tick adds 1000.
	 */
	public static int timeOffset = 0;
	public BaseWindow parentWindow;
	
	public WildernessDialog() {
		this(null);
	}
	/**
	 * The adapter reads the current 15006 entries here, and the clock registration makes update
	 * run on each tick from now on; resetting the static timeOffset also restarts the countdown
	 * for any other open instance.
	 */
	public WildernessDialog(BaseWindow parent){
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S10088);
		
		listAdapter = new WildernessAdapter();
		selectedIds = new ArrayList<Integer>();
		timeOffset = 0;
		SecondClock.getInstance().putObserver(
				EventCodes.CODE_29, this);
		parentWindow = parent;
	}

	public static ArrayList<Integer> getSelectedIds(WildernessDialog dialog) {
		return dialog.selectedIds;
	}

	public static WildernessAdapter getListAdapter(WildernessDialog dialog) {
		return dialog.listAdapter;
	}

	public static Button getGainButton(WildernessDialog dialog) {
		return dialog.gainButton;
	}

	public static BaseWindow getParentWindow(WildernessDialog dialog) {
		return dialog.parentWindow;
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
		// Rows rebind their checkboxes from selectedIds, so clearing it here unchecks every row
		// once the list refreshes.
		selectedIds.clear();
		gainButton.setEnabled(false);
		
		if(listController!=null){
			listAdapter.reloadItems();
			listController.refresh();
			
			// No code in this class sets these buttons visible again, so once hidden they stay
			// hidden for later showings.
			if(listController.isListHidden()) {
				gainButton.setVisibility(View.GONE);
				selectAllButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * After this, update gets no more ticks and timeOffset stops growing.
	 */
	public void unregisterObserver(){
		SecondClock.getInstance().deleteObserver(this);
	}
	@Override
	public View createContentView() {
		listController = new SimpleListView();
		listController.setEmptyText(GameActivity.GAME_ACT.getString(R.string.S10527)+"\n"+
				GameActivity.GAME_ACT.getString(R.string.nv01s315));
		
		ListView list = listController.setAdapter(listAdapter);
		list.setDividerHeight(0); // 没有分隔线
		list.setVerticalFadingEdgeEnabled(true);
		list.setSelector(new ColorDrawable(activity.getResources()
				.getColor(R.color.none)));
		list.setBackgroundColor(activity.getResources().getColor(R.color.none));
		return listController.getRootView();
	}

	@Override
	public View createInnerView() {
		RelativeLayout rootView = (RelativeLayout)View.inflate(
				activity, R.layout.widefield_list_bottom, null);
		
		// 控件
		gainButton = (Button)rootView.findViewById(R.id.widefield_list_bottom_button_gain);
		selectAllButton = (Button)rootView.findViewById(R.id.widefield_list_bottom_button_seclet_all);
		
		// 监听事件
		gainButton.setOnClickListener(new GainClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		
		return rootView;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
	}

	@Override
	public void update(Observable observable, Object data) {
		// Example: three ticks after construction, timeOffset is 3000. The null check covers ticks
		// that arrive before createContentView has built the list.
		timeOffset += 1000;
		if(listController != null) {
			listController.refresh();
		}
	}
	
	/**
	 * Inner, not static, so it reads and changes the enclosing dialog's selectedIds and gainButton
	 * directly.
	 */
	class WildernessAdapter extends StyledListAdapter {
		public ArrayList<DestinationEntry> entries;
		
		public WildernessAdapter() {
			super(StyledListAdapter.ListStyle.translucency);
			DestinationList list = (DestinationList)GameProtocolUtil.getInstance().createProtocol(
					15006);
			// The adapter keeps the list object from the protocol data, not a copy, so it shows
			// whatever that list holds until reloadItems reads a new one.
			entries = list.entries;
		}
			

		/**
		 * With true, every entry id not yet selected is added, and the gain button is enabled only
		 * if at least one was added; with false, the selection is cleared and the button disabled.
		 * Example: ids 4 and 7, with 7 already selected, add only 4. Either way the rows are
		 * rebound.
		 */
		public void selectAll(boolean isAddAll) {
			if(isAddAll) {
				for(int i=0,size=entries.size();i<size;i++) {
					Integer id = entries.get(i).entryId;
					if(!selectedIds.contains(id)) {
						selectedIds.add(id);
						gainButton.setEnabled(true);
					}
				}
			} else {
				selectedIds.clear();
				gainButton.setEnabled(false);
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return entries.size();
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
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public View createItemView(int pos, View item, ViewGroup parent) {
			// Rows are recycled through the tag holder, so the checkbox and detail listeners are
			// rebuilt on every bind to carry this position's entry instead of a former one.
			final DestinationEntry entry=entries.get(pos);
			final Integer entryId = entry.entryId;
			WildernessViewHolder viewHolder;
			if(item == null) {
				item = LayoutInflater.from(activity).inflate(R.layout.widerness_item, null);
				viewHolder = new WildernessViewHolder();
				viewHolder.checkBox = (CheckBox) item.findViewById(R.id.wildland_action_select);
				viewHolder.nameText = (TextView) item.findViewById(R.id.txt_widername);
				viewHolder.posText = (TextView) item.findViewById(R.id.txt_widerpos);
				viewHolder.image = (ImageView) item.findViewById(R.id.img_widerness);
				viewHolder.levelText = (TextView) item.findViewById(R.id.txt_lv);
				viewHolder.detailButton = (ImageButton) item.findViewById(R.id.btn_see_detail);
				viewHolder.relicImage = (ImageView) item.findViewById(R.id.img_special);
				viewHolder.timeText = (TextView) item.findViewById(R.id.txt_timeString);
				viewHolder.stateText = (TextView) item.findViewById(R.id.txt_field_state);
				item.setTag(viewHolder);
			} else {
				viewHolder = (WildernessViewHolder) item.getTag();
			}
			
			// 设置复选框状态
			viewHolder.checkBox.setChecked(selectedIds.contains(entryId));
			viewHolder.checkBox.setOnClickListener(new WildernessCheckListener(this, viewHolder, entryId));
			
			// 对于不同类型的地块，需要不同的显示
			switch(entry.kind) {
			case -1:
				viewHolder.levelText.setVisibility(View.VISIBLE);
				viewHolder.nameText.setText(entry.name);
				viewHolder.levelText.setText(" Lv."+entry.level);
				ImageLoader.displayById(entry.imageId, ImageCategory.maptile, viewHolder.image);
				
				if(entry.relicId == 0) {
					viewHolder.relicImage.setVisibility(View.GONE);
				} else {
					viewHolder.relicImage.setVisibility(View.VISIBLE);
					ImageLoader.displayById(entry.relicId, ImageCategory.cimelia, viewHolder.relicImage);
				}
				
				break;
			case -2:
				viewHolder.nameText.setText(R.string.nv01s802);
				viewHolder.levelText.setVisibility(View.INVISIBLE);
				ImageLoader.displayById(entry.imageId, ImageCategory.maptile, viewHolder.image);
				break;
			default:
				String tileTypeName = activity.getString(IntelConstants.typeNameRes[entry.kind]);
				viewHolder.nameText.setText(tileTypeName);
				viewHolder.levelText.setVisibility(View.INVISIBLE);
				// getCellBitmap receives posY first and posX second, the reverse of the order in
				// the position text.
				Bitmap b=GameActivity.GAME_ACT.getSceneManager().getMenuView().getCellBitmap(
						entry.posY, entry.posX);
				viewHolder.image.setImageBitmap(b);
				break;
			}
			
			viewHolder.posText.setText("[" + entry.posX + "," + entry.posY + "]");
				
			String stateString;
			// State 2 shows the remaining time in timeText and the S10308 label; state 0 and every
			// other state hide timeText and pick S09740 or S10272.
			if(entry.state == 2) {
				// For example, endTime 5000 after 3 ticks gives 2000 ms, shown as 2 seconds.
				long timeMillis = entry.endTime - WildernessDialog.timeOffset;
				// Integer division drops the remainder, so 2999 ms shows as 2 seconds.
				int timeSeconds = (int)(timeMillis / 1000);
				String timeRemain = UiHelper.formatHmsShared(timeSeconds).toString();
				stateString = ""+timeRemain;
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(stateString);
				stateString = activity.getResources().getString(R.string.S10308);
			} else {
				viewHolder.timeText.setVisibility(View.INVISIBLE);
				if(entry.state == 0) {
					stateString = activity.getResources().getString(R.string.S09740);
				} else {
					stateString = activity.getResources().getString(R.string.S10272);
				}
			}
			viewHolder.stateText.setText(stateString);
				
			viewHolder.detailButton.setOnClickListener(new WildernessMoveListener(this, entry));
			
			return item;
		}
		
		class WildernessViewHolder {
			public TextView nameText;
			public TextView posText;
			public TextView timeText;
			public ImageView image;
			public TextView levelText;
			public TextView stateText;
			public ImageView relicImage;
			public ImageButton detailButton;
			public CheckBox checkBox;
		}
		
		/**
		 * Callers must redraw afterwards; onShow follows this with listController.refresh().
		 */
		public void reloadItems() {
			DestinationList list = (DestinationList)GameProtocolUtil.getInstance().createProtocol(
					15006);
			entries = list.entries;
		}

		// 供列表项的监听器取得所属窗口
		public WildernessDialog getDialog() {
			return WildernessDialog.this;
		}
	}
}
