/*
 * Lists every buff in one ListView and keeps a VipBottomView whose diamond count is reread on show
 * and on refresh. The first buffCount rows come from the ChatMenuConfig arrays and the BuffInfo of
 * 8022; the rest come from StatusManager's states in SparseArray order. The adapter observes
 * SecondClock from createContentView until onHide, so each tick calls notifyDataSetChanged and all
 * rows recompute their remaining time. Tapping a row runs BuffSpeedupTask with the row's key and
 * entry, which requests the item list and then opens BuffInfoPanel.
 */
package game.shop.treasure;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.chat.config.ChatMenuConfig;
import app.command.GameProtocolUtil;
import app.command.buff.BuffInfo;
import app.event.SecondClock;
import app.game.message.StatusEntry;
import app.game.message.StatusManager;
import app.game.ui.ListViews;
import app.game.ui.ServerTimeView;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

import java.util.Observable;
import java.util.Observer;

/**
 * buff的列表区域
 */
public class BuffListPanel extends BaseWindow {
    /** 底部的钻石数量栏 */
	public final VipBottomView vipView;
    /** buff列表的适配器，每一秒刷新一次 */
	public BuffListAdapter listAdapter;
	/**
	 * Read only for getTabCount, which sets how many fixed rows lead the list.
	 */
	public ChatMenuConfig buffTable;

	public BuffListPanel() {
		super(GameActivity.GAME_ACT);
		setTitleResource(R.string.S50389);
		vipView = new VipBottomView(activity);
		buffTable = new ChatMenuConfig(activity);
	}

	@Override
	public View createInnerView() {
	    // This panel builds its list in createContentView instead.
	    return null;
    }

    /** 界面消失时注销每秒刷新 */
	@Override
	public void onHide() {
		// Removes the adapter added in createContentView; listAdapter exists only once
		// createContentView has run.
		SecondClock.getInstance().deleteObserver(listAdapter);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
		// Rebinds all rows and rereads diamonds; listAdapter must already exist, so
		// createContentView has to run before onShow or onRefresh.
		listAdapter.notifyDataSetChanged();
		vipView.refresh();
	}

	@Override
	public void onRefresh() {
		listAdapter.notifyDataSetChanged();
		vipView.refresh();
	}

	@Override
	public View createContentView() {
		listAdapter = new BuffListAdapter();
		ListView listView = ListViews.createGameList(listAdapter);
		listView.setDividerHeight(0);
		// Registers for per-second ticks; onHide removes the same adapter.
		SecondClock.getInstance().addObserver(listAdapter);
		return listView;
	}

    /**
     * Positions below buffCount are fixed rows; a position p at or above buffCount maps to entries
     * index p - buffCount.
     */
    class BuffListAdapter extends BaseAdapter implements Observer {

        public SparseArray<StatusEntry> entries;
        /** 8022返回的buff时间信息 */
        public BuffInfo buffInfo;
        /** 列表前部固定buff的数量 */
        public int buffCount;

        public BuffListAdapter() {
            buffCount = buffTable.getTabCount();
            // Keeps the object getStates returned at construction; getCount and getView read it
            // directly on every call.
            entries = StatusManager.getInstance().getStates();
            buffInfo = (BuffInfo) GameProtocolUtil.getInstance().createProtocol(8022);
        }

        @Override
        public int getCount() {
            // Example: 1 fixed row and 4 states give 5 rows, rows 1 to 4 showing entries 0 to 3.
            return entries.size() + buffCount;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return the position; row data lives in BuffItemHolder instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            BuffItemHolder holder;
            View view;
            // A recycled view keeps its holder from the tag; a holder is built only for a newly
            // inflated view.
            if (convertView == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.buff_item_layout, null);
                holder = new BuffItemHolder();
                holder.nameView = (TextView) view.findViewById(R.id.item_name);
                holder.stateView = (TextView) view.findViewById(R.id.item_state);
                holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
                holder.descView = (TextView) view.findViewById(R.id.item_des);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (BuffItemHolder) convertView.getTag();
            }
            int statusResId;
            String desView;
            if (position < buffCount) {
                // Fixed rows use position as the index into descIds, titleIds and typeIds, so
                // those arrays need at least buffCount elements.
                desView = activity.getString(ChatMenuConfig.descIds[position]);
                long lastBuffEnd = buffInfo.lastEndTime - ServerTimeView.getServerTime();
                // While lastEndTime is ahead, the name line shows the nv01s655 text (end date at
                // one day or more, else h:m:s) and the state line follows endTime; otherwise the
                // name falls back to titleIds[position] and the state to nv01s656.
                if (lastBuffEnd > 0) {
                    if (lastBuffEnd >= 1000L * 60 * 60 * 24) {
                        holder.nameView.setText(activity.getString(R.string.nv01s655,
                                UiHelper.formatDateTimeSpaced(buffInfo.lastEndTime)));
                    } else {
                        holder.nameView.setText(activity
                                .getString(R.string.nv01s655, UiHelper.formatHms(lastBuffEnd)));
                    }

                    long time = buffInfo.endTime - ServerTimeView.getServerTime();
                    // Example: 7,200,000 ms left (two hours) shows nv01s665 with formatHms, and 0
                    // or less shows nv01s656.
                    if (time >= 1000L * 60 * 60 * 24) {
                        holder.stateView.setText(activity
                                .getString(R.string.nv01s682, UiHelper.formatDateTimeSpaced(buffInfo.endTime)));
                    } else if (time <= 0) {
                        holder.stateView.setText(R.string.nv01s656);
                    } else {
                        holder.stateView.setText(activity.getString(R.string.nv01s665,
                                UiHelper.formatHms(time)));
                    }
                } else {
                    holder.nameView.setText(ChatMenuConfig.titleIds[position]);
                    holder.stateView.setText(R.string.nv01s656);
                }
                ImageLoader.displayById(ChatMenuConfig.typeIds[position], ImageCategory.buff, holder.iconView);
                // Every fixed row opens the -999 panel with no entry, whatever its position.
                holder.buffKey = -999;
                holder.entry = null;
            } else {
                // 其余buff的渲染
                StatusEntry entry = entries.valueAt(position - buffCount);
                // Key and value are taken at the same index so name, icon and entry belong to one
                // state.
                int key = entries.keyAt(position - buffCount);
                String name = activity.getString(StatusManager.getInstance().getTitleResId(key));
                holder.nameView.setText(name);
                desView = entry.getLabel();
                if (!entry.isActive()) {
                    holder.stateView.setText(R.string.nv01s656);
                } else {
                    long time2 = entry.getRemainingMs();
                    // More than one day left shows the end date with nv01s682, otherwise formatHms
                    // with nv01s665.
                    if (time2 > 1000L * 60 * 60 * 24) {
                        String endTime = UiHelper.formatDateTimeSpaced(entry.getEndTime());
                        holder.stateView.setText(activity.getString(R.string.nv01s682, endTime));
                    } else {
                        holder.stateView.setText(activity.getString(R.string.nv01s665, UiHelper.formatHms(time2)));
                    }
                }
                statusResId = StatusManager.getInstance().getTypeId(key);
                ImageLoader.displayById(statusResId, ImageCategory.buff, holder.iconView);
                holder.buffKey = key;
                holder.entry = entry;
            }
            holder.position = position;

            // The holder doubles as the click listener, so each rebind updates what a tap opens.
            view.setOnClickListener(holder);
            holder.descView.setText(desView);

            // Even positions get the light background and odd ones the dark; it is set on every
            // bind because views are recycled.
            view.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_selector_list_item : R.drawable.bg_selector_list_item_dark);
            return view;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Runs on each SecondClock tick while registered and rebinds all rows.
            notifyDataSetChanged();
        }

        /** 用于缓存获取的控件以及持有的数据 */
        class BuffItemHolder implements View.OnClickListener {
            public TextView nameView;
            public TextView stateView;
            public ImageView iconView;
            public TextView descView;
            public int buffKey;
            public int position;
            public StatusEntry entry;

            @Override
            public void onClick(View v) {
                // Passes this panel as the parent window; the task stops early when toRequestId
                // gives -1 for buffKey.
                new BuffSpeedupTask(BuffListPanel.this, buffKey,entry).execute();
            }
        }       
    }

}
